/*
 * Declares the query message for third-party monitoring-platform alert references, served as a GET
 * on /zce-x-plugin/alert-platform. The @AutoQuery annotation links it to its reply class and to
 * ZceXThirdPartyPlatformAlertRefInventory, so filtering by query conditions is left to the shared
 * query framework and no handler logic lives here. The class declares no fields of its own, so the
 * conditions and session seen in the JSON examples come from APIQueryMessage.
 */
package org.fenlario.zcex.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefInventory;

/**
 *
 * @api
 *
 * query monitoring platform refer alert
 *
 * @category zcex
 *
 * @cli
 *
 * @httpMsg
 * {
 *    "org.fenlario.zcex.api.APIQueryZceXThirdPartyPlatformAlertRefMsg": {
 *        "conditions": [
 *            {
 *                "name": "zceXUuid",
 *                "op": "=",
 *                "value": "77e1393bf5aa4536a018b4c0c4e29c72"
 *            }
 *        ],
 *        "session": {
 *            "uuid": "84251827702d447fb10222aa18d2bcac"
 *        }
 *    }
 * }
 *
 * @msg
 * {
 *    "org.fenlario.zcex.api.APIQueryZceXThirdPartyPlatformAlertRefMsg": {
 *        "conditions": [
 *            {
 *                "name": "zceXUuid",
 *                "op": "=",
 *                "value": "77e1393bf5aa4536a018b4c0c4e29c72"
 *            }
 *        ],
 *        "session": {
 *            "uuid": "84251827702d447fb10222aa18d2bcac"
 *        }
 *    }
 * }
 */
@AutoQuery(replyClass = APIQueryZceXThirdPartyPlatformAlertRefReply.class, inventoryClass = ZceXThirdPartyPlatformAlertRefInventory.class)
@RestRequest(
        path = "/zce-x-plugin/alert-platform",
        method = HttpMethod.GET,
        responseClass = APIQueryZceXThirdPartyPlatformAlertRefReply.class
)
public class APIQueryZceXThirdPartyPlatformAlertRefMsg extends APIQueryMessage {
    /**
     * The example is a single condition in name=value form that filters by zceXUuid, matching the
     * condition in the JSON examples above.
     */
    public static List<String> __example__() {
        return Arrays.asList("zceXUuid=77e1393bf5aa4536a018b4c0c4e29c72");
    }
}
