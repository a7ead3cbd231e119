/*
 * Request to register a plugin record, sent as a POST to /zce-x-plugin with its fields under a
 * params key and answered by APIAddZceXEvent. Only name is required; the token, management address
 * and port are optional and bounded by their APIParam limits.
 */
package org.fenlario.zcex.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.ZceXConstant;

@RestRequest(
        path = "/zce-x-plugin",
        responseClass = APIAddZceXEvent.class,
        method = HttpMethod.POST,
        parameterName = "params"
)

public class APIAddZceXMsg extends APICreateMessage {

    @APIParam(maxLength = 255, emptyString = false)
    private String name;

    /**
     * Marked NoLogging; when supplied it must be exactly 32 characters, since the minimum and
     * maximum length are both 32.
     */
    @NoLogging
    @APIParam(required = false, emptyString = false, maxLength = 32, minLength = 32)
    private String adminToken;

    @APIParam(required = false, emptyString = false, maxLength = 255)
    private String managementIp;

    /**
     * As a primitive int it is never null; if the caller omits it, the ZceXConstant default stays,
     * and any value outside 1 to 65535 fails the numberRange check.
     */
    @APIParam(required = false, emptyString = false, numberRange = {1, 65535})
    private int apiPort = ZceXConstant.ZCE_X_DEFAULT_PORT;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdminToken() {
        return adminToken;
    }

    public void setAdminToken(String adminToken) {
        this.adminToken = adminToken;
    }

    public String getManagementIp() {
        return managementIp;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    public int getApiPort() {
        return apiPort;
    }

    public void setApiPort(int apiPort) {
        this.apiPort = apiPort;
    }

    /**
     * The sample leaves adminToken unset and apiPort at its default.
     */
    public static APIAddZceXMsg __example__() {
        APIAddZceXMsg msg = new APIAddZceXMsg();
        msg.setName("zce-x-storage");
        msg.setManagementIp("172.0.0.1");
        return msg;
    }
}
