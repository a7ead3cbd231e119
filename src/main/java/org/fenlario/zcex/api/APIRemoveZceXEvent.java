/*
 * Empty event returned when a ZceX record is removed, with one constructor for each form the base
 * APIEvent supports.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIRemoveZceXEvent extends APIEvent {
    public APIRemoveZceXEvent() {
    }

    /**
     * Passes the id of the API call to APIEvent so the event can be matched to its request.
     */
    public APIRemoveZceXEvent(String apiId) {
        super(apiId);
    }

    public static APIRemoveZceXEvent __example__(){
        return new APIRemoveZceXEvent();
    }
    public static APIEvent __example___2() {
        return __example__();
    }
}
