/*
 * Delete message served on DELETE /zce-x-plugin/{uuid}, where the path variable fills the uuid
 * field and the reply is an APIRemoveZceXEvent. It carries only the target uuid, which it also
 * reports as the list of deleted resources.
 */
package org.fenlario.zcex.api;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.zcex.entity.ZceXVO;

/**
 * @api remove zcex inventory
 * @category ZceX
 * @cli
 * @httpMsg {
 *  "org.fenlario.zcex.api.APIRemoveZceXMsg"
 *  }
 * @msg {
 *  "org.fenlario.zcex.api.APIRemoveZceXMsg": {
 *    "session": {
 *      "uuid": "a05f31662e4a4e86b0ce6d7ffe8696f1"
 *    },
 *    "uuid": "7024ea8ab4e548288df557165dacaa2e"
 *  }
 * }
 * @result success
 * {
 *   "org.fenlario.zcex.api.APIRemoveZceXEvent": {}
 * }
 */
@RestRequest(
        path = "/zce-x-plugin/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIRemoveZceXEvent.class
)
public class APIRemoveZceXMsg extends APIDeleteMessage {
    /**
     * The uuid is checked against ZceXVO records, with successIfResourceNotExisting enabled for
     * uuids that match no record.
     */
    @APIParam(resourceType = ZceXVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Always returns a one-element list holding the current uuid, since each message removes a
     * single record.
     */
    public List<String> getDeletedResourceUuidList() {
        return CollectionDSL.list(getUuid());
    }

    public static APIRemoveZceXMsg __example__(){
        APIRemoveZceXMsg msg = new APIRemoveZceXMsg();
        msg.setUuid("77e1393bf5aa4536a018b4c0c4e29c72");
        return msg;
    }
}
