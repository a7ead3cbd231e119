/*
 * Checks that the booted plug-in answers query, remove and add messages through the shared
 * mediator.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.fenlario.zcex.api.APIAddZceXEvent;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APIQueryZceXMsg;
import org.fenlario.zcex.api.APIQueryZceXReply;
import org.fenlario.zcex.api.APIRemoveZceXEvent;
import org.fenlario.zcex.api.APIRemoveZceXMsg;

public class StartTest extends HostTestBase {
    @Test
    public void bootedPluginAnswersThroughTheMediator() {
        APIQueryZceXMsg query = new APIQueryZceXMsg();
        // A name no record has, so the reply succeeds with no inventories.
        query.getConditions().add("name=no-such-zce-x");
        APIQueryZceXReply reply = send(query);
        assertTrue(reply.isSuccess());
        assertTrue(reply.getInventories().isEmpty());

        // the uuid names no record: the parameter check lets it succeed at once
        APIRemoveZceXMsg remove = new APIRemoveZceXMsg();
        // A well-formed uuid that no record has; removal succeeds at once, and the event carries
        // the message id as its api id.
        remove.setUuid("0123456789abcdef0123456789abcdef");
        APIRemoveZceXEvent removed = send(remove);
        assertTrue(removed.isSuccess());
        assertEquals(remove.getId(), removed.getApiId());

        APIAddZceXMsg add = new APIAddZceXMsg();
        // An empty name is refused, and the error names field[name].
        add.setName("");
        APIAddZceXEvent added = send(add);
        assertFalse(added.isSuccess());
        assertTrue(added.getError().getDetails().contains("field[name]"));
    }
}
