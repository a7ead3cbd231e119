/*
 * Query request for plugin records over GET /zce-x-plugin, or /zce-x-plugin/{uuid} for one record;
 * AutoQuery ties it to APIQueryZceXReply and ZceXInventory, and the class declares no fields of
 * its own.
 */
package org.fenlario.zcex.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.zcex.entity.ZceXInventory;

@RestRequest(
        path = "/zce-x-plugin",
        optionalPaths = {
                "/zce-x-plugin/{uuid}",
        },
        responseClass = APIQueryZceXReply.class,
        method = HttpMethod.GET
)

@AutoQuery(replyClass = APIQueryZceXReply.class, inventoryClass = ZceXInventory.class)
public class APIQueryZceXMsg extends APIQueryMessage {

    // The sample is a list of conditions in name=value form, here matching on name.
    public static List<String> __example__() {
        return Arrays.asList("name=zce-x");
    }
}
