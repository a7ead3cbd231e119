/*
 * Synchronous message that tests whether a ZceX REST endpoint can be reached, sent as a PUT action
 * on /zce-x-plugin/test-connection with a ten-second default timeout. Every field is optional. The
 * target is given either by managementIp and port or by uuid, which must name an existing ZceXVO
 * record when it is sent. The url and adminToken fields are kept out of message logs, and url has
 * a default ping path and is deprecated.
 */
package org.fenlario.zcex.api;

import java.util.concurrent.TimeUnit;

import org.springframework.http.HttpMethod;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.message.DefaultTimeout;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.entity.ZceXVO;

/**
 * @api test zcex rest address connection by property url eg: /api/v1/cluster/time
 * @cli
 * @category test
 * @httpMsg {
 *  "org.fenlario.zcex.api.APIZceXTestConnectionMsg"
 *  }
 * @msg {
 *  "org.fenlario.zcex.api.APIZceXTestConnectionMsg": {
 *    "session": {
 *      "uuid": "a05f31662e4a4e86b0ce6d7ffe8696f1"
 *    }
 *  }
 * }
 * @result success
 * {
 *   "org.fenlario.zcex.api.APIZceXTestConnectionReply": {}
 * }
 */
@RestRequest(path = "/zce-x-plugin/test-connection", isAction = true,
        method = HttpMethod.PUT, responseClass = APIZceXTestConnectionReply.class)
@DefaultTimeout(timeunit = TimeUnit.SECONDS, value = 10)
public class APIZceXTestConnectionMsg extends APISyncCallMessage {

    /**
     * Optional, but if sent it may not be an empty string.
     */
    @APIParam(required = false, emptyString = false)
    private String managementIp;

    /**
     * Defaults to ZceXConstant.ZCE_X_DEFAULT_PORT. If sent, it must fall between 1 and 65535, the
     * valid TCP port range.
     */
    @APIParam(required = false, numberRange = {1, 65535})
    private Integer port = ZceXConstant.ZCE_X_DEFAULT_PORT;

    /**
     * Optional, but if sent it must match an existing ZceXVO record.
     */
    @APIParam(required = false, resourceType = ZceXVO.class)
    private String uuid;

    /**
     * Defaults to ZceXConstant.ZCE_X_PING_URL, is deprecated, and is not logged.
     */
    @NoLogging
    @APIParam(required = false, emptyString = false)
    @Deprecated
    private String url = ZceXConstant.ZCE_X_PING_URL;

    /**
     * Optional, but must not be an empty string when sent. Kept out of message logs.
     */
    @NoLogging
    @APIParam(required = false, emptyString = false)
    private String adminToken;

    public String getManagementIp() {
        return managementIp;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdminToken() {
        return adminToken;
    }

    public void setAdminToken(String adminToken) {
        this.adminToken = adminToken;
    }

    /**
     * The example sets only the management IP, so port and url keep their defaults.
     */
    public static APIZceXTestConnectionMsg __example__() {
        APIZceXTestConnectionMsg msg = new APIZceXTestConnectionMsg();
        msg.setManagementIp("172.0.0.1");
        return msg;
    }
}
