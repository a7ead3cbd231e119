/*
 * Response event for deleting an alert platform, with no fields of its own, so the APIEvent base
 * alone carries the outcome.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteZceXAlertPlatformEvent extends APIEvent {
    public APIDeleteZceXAlertPlatformEvent() {
    }

    public APIDeleteZceXAlertPlatformEvent(String apiId) {
        super(apiId);
    }

    public static APIDeleteZceXAlertPlatformEvent __example__() {
        return new APIDeleteZceXAlertPlatformEvent();
    }

    public static APIEvent __example___2() {
        return __example__();
    }
}
