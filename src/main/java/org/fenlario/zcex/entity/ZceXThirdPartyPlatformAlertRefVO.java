/*
 * Persistent link row tying one ZCE-X to one third-party platform for alerting. The EntityGraph
 * neighbours let queries navigate from either uuid column to its parent entity. Both uuid columns
 * are cascading foreign keys, so deleting either parent removes the link row.
 */
package org.fenlario.zcex.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformVO;

@Entity
@Table
@EntityGraph(friends = {
        @EntityGraph.Neighbour(type = ZceXVO.class,
                myField = "zceXUuid",
                targetField = "uuid"),
        @EntityGraph.Neighbour(type = ThirdpartyPlatformVO.class,
                myField = "thirdPartyPlatformUuid",
                targetField = "uuid")

})
public class ZceXThirdPartyPlatformAlertRefVO {
    // Generated by the database on insert; as a primitive long it reads 0 until the row has been
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;

    // Cascade delete ties this row's lifetime to the referenced ZCE-X record.
    @Column
    @ForeignKey(parentEntityClass = ZceXVO.class,
            parentKey = "uuid",
            onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String zceXUuid;

    // Cascade delete also removes the row when the third-party platform is deleted.
    @Column
    @ForeignKey(parentEntityClass = ThirdpartyPlatformVO.class,
            parentKey = "uuid",
            onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String thirdPartyPlatformUuid;

    // This class sets no default, so the creator of the row must supply the timestamp.
    @Column
    private Timestamp createDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getZceXUuid() {
        return zceXUuid;
    }

    public void setZceXUuid(String zceXUuid) {
        this.zceXUuid = zceXUuid;
    }

    public String getThirdPartyPlatformUuid() {
        return thirdPartyPlatformUuid;
    }

    public void setThirdPartyPlatformUuid(String thirdPartyPlatformUuid) {
        this.thirdPartyPlatformUuid = thirdPartyPlatformUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }
}
