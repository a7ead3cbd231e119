/*
 * Request to delete the alert platform of one plugin record, sent as DELETE to
 * /zce-x-plugin/{uuid}/alert-platform and answered by APIDeleteZceXAlertPlatformEvent.
 */
package org.fenlario.zcex.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.entity.ZceXVO;

@RestRequest(
        path = "/zce-x-plugin/{uuid}/alert-platform",
        method = HttpMethod.DELETE,
        responseClass = APIDeleteZceXAlertPlatformEvent.class
)

public class APIDeleteZceXAlertPlatformMsg extends APIDeleteMessage {

    /**
     * successIfResourceNotExisting lets a uuid whose record is absent succeed instead of failing
     * validation, so a repeated delete still succeeds.
     */
    @APIParam(resourceType = ZceXVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APIDeleteZceXAlertPlatformMsg __example__() {
        APIDeleteZceXAlertPlatformMsg msg = new APIDeleteZceXAlertPlatformMsg();
        msg.setUuid("77e1393bf5aa4536a018b4c0c4e29c72");

        return msg;
    }
}
