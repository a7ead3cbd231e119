/*
 * Result of a cluster-config update, carrying two flags that report the outcome of its two steps.
 * APIUpdateZceXClusterConfigMsg.collectResult reads both flags.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * fieldsTo "all" exposes both flags, and not only the base event fields, in the REST response.
 */
@RestResponse(fieldsTo = {"all"})
public class APIUpdateZceXClusterConfigEvent extends APIEvent {
    // Both flags start as false, so a step that never sets its flag is counted as not done.
    private boolean initSuccess;
    private boolean tokenCreated;

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isTokenCreated() {
        return tokenCreated;
    }

    public void setTokenCreated(boolean tokenCreated) {
        this.tokenCreated = tokenCreated;
    }

    public APIUpdateZceXClusterConfigEvent() {
    }

    public APIUpdateZceXClusterConfigEvent(String apiId) {
        super(apiId);
    }

    public static APIUpdateZceXClusterConfigEvent __example__() {
        APIUpdateZceXClusterConfigEvent event = new APIUpdateZceXClusterConfigEvent();
        event.setInitSuccess(true);
        event.setTokenCreated(true);
        return event;
    }

    public static APIEvent __example___2() {
        return __example__();
    }
}
