/*
 * Response event for APICreateZceXAlertPlatformMsg, carrying two objects: the third-party platform
 * inventory and the reference inventory linking it to the plugin record.
 * APICreateZceXAlertPlatformMsg.multiAudit reads thirdPartyPlatform from this event to add an
 * audit entry for that platform.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefInventory;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformInventory;

@RestResponse(fieldsTo = "all")
public class APICreateZceXAlertPlatformEvent extends APIEvent {

    /**
     * May be null; multiAudit checks for null before auditing it.
     */
    private ThirdpartyPlatformInventory thirdPartyPlatform;
    private ZceXThirdPartyPlatformAlertRefInventory inventory;

    public APICreateZceXAlertPlatformEvent() {

    }

    public APICreateZceXAlertPlatformEvent(String apiId) {
        super(apiId);
    }

    public ThirdpartyPlatformInventory getThirdPartyPlatform() {
        return thirdPartyPlatform;
    }

    public void setThirdPartyPlatform(ThirdpartyPlatformInventory thirdPartyPlatform) {
        this.thirdPartyPlatform = thirdPartyPlatform;
    }

    public ZceXThirdPartyPlatformAlertRefInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZceXThirdPartyPlatformAlertRefInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * The sample fills both fields from their classes' own __example__ builders; __example___2
     * returns it typed as APIEvent.
     */
    public static APICreateZceXAlertPlatformEvent __example__() {
        APICreateZceXAlertPlatformEvent event = new APICreateZceXAlertPlatformEvent();
        ThirdpartyPlatformInventory thirdPartyPlatformInventory = ThirdpartyPlatformInventory.__example__();
        event.setThirdPartyPlatform(thirdPartyPlatformInventory);
        ZceXThirdPartyPlatformAlertRefInventory refInventory = ZceXThirdPartyPlatformAlertRefInventory.__example__();
        event.setInventory(refInventory);
        return event;
    }

    public static APIEvent __example___2() {
        return __example__();
    }
}
