/*
 * Request to create an alert platform for one plugin record, POSTed to
 * /zce-x-plugin/{uuid}/alert-platform with uuid checked as a ZceXVO resource. As an
 * APIMultiAuditor it reports, once the response event arrives, which resources the call touched:
 * the plugin record and, if present, the created third-party platform.
 */
package org.fenlario.zcex.api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.other.APIMultiAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformInventory;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformVO;

@RestRequest(
        path = "/zce-x-plugin/{uuid}/alert-platform",
        method = HttpMethod.POST,
        responseClass = APICreateZceXAlertPlatformEvent.class,
        parameterName = "params"
)

public class APICreateZceXAlertPlatformMsg extends APICreateMessage implements APIMultiAuditor {

    @APIParam(resourceType = ZceXVO.class)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APICreateZceXAlertPlatformMsg __example__() {

        APICreateZceXAlertPlatformMsg msg = new APICreateZceXAlertPlatformMsg();
        msg.setUuid("77e1393bf5aa4536a018b4c0c4e29c72");

        return msg;
    }

    @Override
    public List<APIAuditor.Result> multiAudit(APIMessage msg, APIEvent rsp) {
        List<APIAuditor.Result> result = new ArrayList<>();
        if (!rsp.isSuccess()) {
            return result;
        }

        // The casts assume msg is this request and rsp its APICreateZceXAlertPlatformEvent; other
        // types would throw ClassCastException.
        String zceXUuid = ((APICreateZceXAlertPlatformMsg) msg).getUuid();
        result.add(new APIAuditor.Result(zceXUuid, ZceXVO.class));

        ThirdpartyPlatformInventory inv = ((APICreateZceXAlertPlatformEvent) rsp).getThirdPartyPlatform();
        if (inv != null) {
            result.add(new APIAuditor.Result(inv.getUuid(), ThirdpartyPlatformVO.class));
        }
        return result;
    }
}
