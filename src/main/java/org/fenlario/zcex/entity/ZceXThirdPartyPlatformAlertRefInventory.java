/*
 * API-facing copy of a link row between a ZCE-X and a third-party platform, built from the
 * persistent entity through valueOf.
 */
package org.fenlario.zcex.entity;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;
import org.fenlario.utils.CollectionUtils;

@Inventory(mappingVOClass = ZceXThirdPartyPlatformAlertRefVO.class)
public class ZceXThirdPartyPlatformAlertRefInventory {
    private String zceXUuid;
    private String thirdPartyPlatformUuid;
    private Timestamp createDate;

    /**
     * Copies the two uuids and the creation time only; the entity's generated id is not carried
     * over.
     */
    public static ZceXThirdPartyPlatformAlertRefInventory valueOf(ZceXThirdPartyPlatformAlertRefVO vo) {
        ZceXThirdPartyPlatformAlertRefInventory inv = new ZceXThirdPartyPlatformAlertRefInventory();
        inv.setZceXUuid(vo.getZceXUuid());
        inv.setThirdPartyPlatformUuid(vo.getThirdPartyPlatformUuid());
        inv.setCreateDate(vo.getCreateDate());
        return inv;
    }

    /**
     * Converts a collection element by element through the single-entity valueOf above.
     */
    public static List<ZceXThirdPartyPlatformAlertRefInventory> valueOf(Collection<ZceXThirdPartyPlatformAlertRefVO> vos) {
        return CollectionUtils.transform(vos, ZceXThirdPartyPlatformAlertRefInventory::valueOf);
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

    /**
     * Sample with fixed uuids and a fixed millisecond timestamp, so the output stays the same on
     * every call.
     */
    public static ZceXThirdPartyPlatformAlertRefInventory __example__() {
        ZceXThirdPartyPlatformAlertRefInventory inventory = new ZceXThirdPartyPlatformAlertRefInventory();

        inventory.setZceXUuid("77e1393bf5aa4536a018b4c0c4e29c72");
        inventory.setThirdPartyPlatformUuid("eec32b6fe11a464790641439f1d7c754");
        inventory.setCreateDate(new Timestamp(1510669257141L));

        return inventory;
    }

}
