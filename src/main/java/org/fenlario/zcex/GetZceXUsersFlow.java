/*
 * Fills the reply's system admin user by fetching all ZceX users and picking one that holds the
 * admin role. When the fetch fails or there is no admin, it only logs a warning and continues the
 * chain, so the admin fields stay unset. Unlike the host and pool flows, it has no skip check,
 * because it writes to the system section.
 */
package org.fenlario.zcex;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.client.ZceXHttpClient;

class GetZceXUsersFlow extends NoRollbackFlow {
    String __name__ = "get-zce-x-users";

    private final ZceXManager manager;
    private final ZceXHttpClient client;
    private final APIGetZceXCapabilityMsg msg;
    private final APIGetZceXCapabilityReply reply;

    GetZceXUsersFlow(ZceXManager manager, ZceXHttpClient client, APIGetZceXCapabilityMsg msg,
                     APIGetZceXCapabilityReply reply) {
        this.manager = manager;
        this.client = client;
        this.msg = msg;
        this.reply = reply;
    }

    @Override
    public void run(FlowTrigger chain, Map data) {
        ErrorableValue<List<ZceXHttpClient.ZceXUserInventory>> result = client.getAllUsers();
        if (!result.isSuccess()) {
            ZceXManager.logger.warn(String.format("failed to get users from zceX[uuid:%s]: %s", msg.getUuid(), result.error));
            chain.next();
            return;
        }
        List<ZceXHttpClient.ZceXUserInventory> users = result.result;
        // Users with null roles are excluded before the role check, so contains is never called on
        // null.
        List<ZceXHttpClient.ZceXUserInventory> adminList = CollectionUtils.filter(users, user -> user.roles != null && user.roles.contains("admin"));
        if (adminList.isEmpty()) {
            ZceXManager.logger.warn(String.format("failed to find admin from zceX[uuid:%s]", msg.getUuid()));
            chain.next();
            return;
        }

        // The lowest id wins, and null ids sort last, so an admin with an id is preferred. For
        // example, ids 7, null and 3 give 3. The list is non-empty here, so the orElse(null) is
        // never reached.
        ZceXHttpClient.ZceXUserInventory selected = adminList.stream()
                .sorted(Comparator.comparing(user -> user.id, Comparator.nullsLast(Long::compareTo)))
                .findFirst()
                .orElse(null);

        // "-1" appears only when the chosen admin has a null id, which, given the nulls-last
        // order, means no admin has an id.
        reply.getSystem().setAdminUserId(selected.id == null ? "-1" : Long.toString(selected.id));
        reply.getSystem().setAdminUserName(selected.name);

        chain.next();
    }
}
