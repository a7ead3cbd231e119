/*
 * Response event for APIAddZceXMsg, which names this class as its responseClass; it carries the
 * inventory of the created plugin record, and the RestResponse annotation points at that field.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.zcex.entity.ZceXInventory;

@RestResponse(allTo = "inventory")
public class APIAddZceXEvent extends APIEvent {

    private ZceXInventory inventory;

    public APIAddZceXEvent() {
    }

    public APIAddZceXEvent(String apiId) {
        super(apiId);
    }

    public ZceXInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZceXInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Builds a sample event from ZceXInventory.__example__(); __example___2 returns the same
     * sample typed as the APIEvent base.
     */
    public static APIAddZceXEvent __example__() {
        APIAddZceXEvent event = new APIAddZceXEvent();
        ZceXInventory inv = ZceXInventory.__example__();
        event.setInventory(inv);
        return event;
    }

    public static APIEvent __example___2() {
        return __example__();
    }
}
