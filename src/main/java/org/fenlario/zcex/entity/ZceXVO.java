/*
 * JPA entity for a managed server, holding its name, management address, API port and two
 * timestamps, on top of the ResourceVO base. The timestamps have no setters; the JPA lifecycle
 * callbacks set them when a row is inserted or updated.
 */
package org.fenlario.zcex.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

/**
 * A ZCE-X storage server the plug-in manages: its name, its management address and its API port.
 */
@Entity
@Table
public class ZceXVO extends ResourceVO {
    @Column
    private String name;

    @Column
    private String managementIp;

    /**
     * Primitive int, so an entity whose port was never set holds 0.
     */
    @Column
    private int apiPort;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    @PrePersist
    private void prePersist() {
        // The chained assignment gives createDate and lastOpDate the same Timestamp object, so a
        // newly inserted row has equal dates.
        createDate = lastOpDate = new Timestamp(System.currentTimeMillis());
    }

    @PreUpdate
    private void preUpdate() {
        // Only lastOpDate moves on update; createDate keeps its insert time.
        lastOpDate = new Timestamp(System.currentTimeMillis());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManagementIp() {
        return managementIp;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    public int getApiPort() {
        return apiPort;
    }

    public void setApiPort(int apiPort) {
        this.apiPort = apiPort;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
