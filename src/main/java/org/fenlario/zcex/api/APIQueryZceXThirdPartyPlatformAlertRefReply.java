/*
 * Reply for the alert-reference query, holding the matched inventories. Its example helpers give
 * sample output that is built from the inventory type's own example.
 */
package org.fenlario.zcex.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefInventory;

/**
 * allTo points the REST response body at the inventories field, so clients receive the list rather
 * than the whole reply object.
 */
@RestResponse(allTo = "inventories")
public class APIQueryZceXThirdPartyPlatformAlertRefReply extends APIQueryReply {
    private List<ZceXThirdPartyPlatformAlertRefInventory> inventories;

    public List<ZceXThirdPartyPlatformAlertRefInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<ZceXThirdPartyPlatformAlertRefInventory> inventories) {
        this.inventories = inventories;
    }

    /**
     * Wraps the inventory example in a one-element list, so the sample reply always holds exactly
     * one inventory.
     */
    public static APIQueryZceXThirdPartyPlatformAlertRefReply __example__(){
        APIQueryZceXThirdPartyPlatformAlertRefReply reply = new APIQueryZceXThirdPartyPlatformAlertRefReply();
        reply.setInventories(CollectionDSL.list(ZceXThirdPartyPlatformAlertRefInventory.__example__()));
        return reply;
    }
    /**
     * Returns the same object as __example__ but typed as the base APIQueryReply.
     */
    public static APIQueryReply __example___2() {
        return __example__();
    }
}
