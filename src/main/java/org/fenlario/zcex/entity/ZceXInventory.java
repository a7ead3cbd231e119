/*
 * Read-only API view of a ZceXVO. valueOf copies the entity's six fields, and __example__ builds a
 * fixed sample, so there are no setters and these two methods are the only places the fields are
 * set. The @Inventory annotation pairs this class with ZceXVO as its mapped entity.
 */
package org.fenlario.zcex.entity;

import java.sql.Timestamp;

import org.fenlario.header.search.Inventory;
import org.fenlario.zcex.ZceXConstant;

/**
 * API-facing copy of a ZceXVO.
 */
@Inventory(mappingVOClass = ZceXVO.class)
public class ZceXInventory {
    private String uuid;
    private String name;
    private String managementIp;
    private int apiPort;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Plain field-by-field assignment, so the two Timestamp fields refer to the same objects the
     * entity returns.
     */
    public static ZceXInventory valueOf(ZceXVO vo) {
        ZceXInventory inv = new ZceXInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.managementIp = vo.getManagementIp();
        // apiPort is a primitive int on both sides, so an unset port comes across as 0.
        inv.apiPort = vo.getApiPort();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getManagementIp() {
        return managementIp;
    }

    public int getApiPort() {
        return apiPort;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    /**
     * Sample values only: the port comes from ZceXConstant.ZCE_X_DEFAULT_PORT, and both dates are
     * built from the same millisecond value, so they are equal.
     */
    public static ZceXInventory __example__() {
        ZceXInventory inv = new ZceXInventory();
        inv.uuid = "77e1393bf5aa4536a018b4c0c4e29c72";
        inv.name = "zce-x-storage";
        inv.managementIp = "172.0.0.1";
        inv.apiPort = ZceXConstant.ZCE_X_DEFAULT_PORT;
        inv.createDate = new Timestamp(1510669257141L);
        inv.lastOpDate = new Timestamp(1510669257141L);
        return inv;
    }
}
