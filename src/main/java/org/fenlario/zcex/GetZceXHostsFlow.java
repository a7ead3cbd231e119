/*
 * Fills the capability reply's host summary from the ZceX host API. The host count comes from the
 * paging total, and the admin IP list from hosts whose roles include "admin". The flow is skipped
 * when the reply has no cluster section, since it writes into that section. A failed API call is
 * only logged and the chain moves on, so the reply is sent without host data instead of failing.
 */
package org.fenlario.zcex;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.client.ZceXHttpClient;
import org.fenlario.zcex.entity.ZceXHostSummaryView;

class GetZceXHostsFlow extends NoRollbackFlow {
    String __name__ = "get-zce-x-hosts";

    private final ZceXManager manager;
    private final APIGetZceXCapabilityReply reply;
    private final ZceXHttpClient client;
    private final APIGetZceXCapabilityMsg msg;

    GetZceXHostsFlow(ZceXManager manager, APIGetZceXCapabilityReply reply, ZceXHttpClient client,
                     APIGetZceXCapabilityMsg msg) {
        this.manager = manager;
        this.reply = reply;
        this.client = client;
        this.msg = msg;
    }

    @Override
    public boolean skip(Map data) {
        return reply.getCluster() == null;
    }

    @Override
    public void run(FlowTrigger chain, Map data) {
        ErrorableValue<ZceXHttpClient.HostResponse> result = client.getHostsSummary();
        if (!result.isSuccess()) {
            ZceXManager.logger.warn(String.format("failed to get host count from zceX[uuid:%s]: %s", msg.getUuid(), result.error));
            chain.next();
            return;
        }

        // A fresh host view is set only after a successful fetch, so on failure the cluster keeps
        // whatever hosts value it had.
        reply.getCluster().setHosts(new ZceXHostSummaryView());
        reply.getCluster().getHosts().setCount(result.result.paging.totalCount);
        // Roles are split on commas and matched as whole tokens: "admin,storage" matches, but
        // "administrator" does not. Spaces are not trimmed, so "storage, admin" does not match
        // either.
        reply.getCluster().getHosts().setAdminIps(result.result.hosts
                .stream()
                .filter(host -> Arrays.asList(host.roles.split(",")).contains("admin"))
                .map(host -> host.adminIp)
                .collect(Collectors.toList()));

        chain.next();
    }
}
