/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a third-party platform that pushes alerts to zwatch (its type, alert template, callback URL, state). */
package org.fenlario.zwatch.thirdparty.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class ThirdpartyPlatformVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String type;
    @Column(length = 65535)
    private String template;
    @Column
    private String state;
    @Column(length = 2048)
    private String url;
    @Column
    private Timestamp lastSyncDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Timestamp getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Timestamp lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }
}
