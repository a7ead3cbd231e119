/*
 * Reply to APIQueryZceXMsg, holding the matching plugin inventories as a list that the
 * RestResponse annotation names as the response field.
 */
package org.fenlario.zcex.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.zcex.entity.ZceXInventory;

@RestResponse(allTo = "inventories")
public class APIQueryZceXReply extends APIQueryReply {

    private List<ZceXInventory> inventories;

    public List<ZceXInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<ZceXInventory> inventories) {
        this.inventories = inventories;
    }

    /**
     * The sample wraps one example inventory in a list built by CollectionDSL.list; __example___2
     * returns it typed as APIQueryReply.
     */
    public static APIQueryZceXReply __example__() {
        APIQueryZceXReply reply = new APIQueryZceXReply();
        List<ZceXInventory> invs = CollectionDSL.list(ZceXInventory.__example__());
        reply.setInventories(invs);
        return reply;
    }

    public static APIQueryReply __example___2() {
        return __example__();
    }
}
