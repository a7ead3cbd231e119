/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the API view of a third-party alert platform row. */
package org.fenlario.zwatch.thirdparty.entity;

import java.sql.Timestamp;

public class ThirdpartyPlatformInventory {
    private String uuid;
    private String name;
    private String type;
    private String template;
    private String state;
    private String url;
    private Timestamp lastSyncDate;

    public static ThirdpartyPlatformInventory valueOf(ThirdpartyPlatformVO vo) {
        if (vo == null) {
            return null;
        }
        ThirdpartyPlatformInventory inv = new ThirdpartyPlatformInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.type = vo.getType();
        inv.template = vo.getTemplate();
        inv.state = vo.getState();
        inv.url = vo.getUrl();
        inv.lastSyncDate = vo.getLastSyncDate();
        return inv;
    }

    public static ThirdpartyPlatformInventory __example__() {
        ThirdpartyPlatformInventory inv = new ThirdpartyPlatformInventory();
        inv.uuid = "d8f3b2a1c0e94f5b8a7c6d5e4f3a2b1c";
        inv.name = "Storage Alarm";
        inv.type = "Storage";
        inv.template = "{}";
        inv.state = ThirdpartyPlatformState.Enabled.name();
        inv.url = "http://127.0.0.1:8056/v1/alert-infos/?token=token";
        inv.lastSyncDate = new Timestamp(0L);
        return inv;
    }

    public String getUuid() {
        return uuid;
    }
}
