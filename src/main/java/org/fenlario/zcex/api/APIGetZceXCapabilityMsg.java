/*
 * Synchronous request for one plugin record's capabilities via GET /zce-x-plugin/capability,
 * answered by APIGetZceXCapabilityReply.
 */
package org.fenlario.zcex.api;

import java.util.concurrent.TimeUnit;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.message.DefaultTimeout;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.entity.ZceXVO;

@RestRequest(
        method = HttpMethod.GET,
        path = "/zce-x-plugin/capability",
        responseClass = APIGetZceXCapabilityReply.class
)

@DefaultTimeout(timeunit = TimeUnit.SECONDS, value = 30)
public class APIGetZceXCapabilityMsg extends APISyncCallMessage {

    /**
     * Must name an existing ZceXVO record; the class-level DefaultTimeout gives the synchronous
     * call 30 seconds by default.
     */
    @APIParam(resourceType = ZceXVO.class)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APIGetZceXCapabilityMsg __example__() {
        APIGetZceXCapabilityMsg msg = new APIGetZceXCapabilityMsg();
        msg.setUuid("77e1393bf5aa4536a018b4c0c4e29c72");
        return msg;
    }
}
