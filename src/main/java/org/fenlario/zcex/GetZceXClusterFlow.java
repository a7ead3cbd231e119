/*
 * Fills the capability reply with the cluster's network CIDRs, read from the boot node that the
 * HTTP client returns. A failed lookup is only logged as a warning and the flow continues, so the
 * reply carries no cluster view instead of the request failing.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.client.ZceXHttpClient;
import org.fenlario.zcex.entity.ZceXClusterView;

class GetZceXClusterFlow extends NoRollbackFlow {
    String __name__ = "get-zce-x-cluster";
    final ZceXManager zceXManager;
    private final ZceXHttpClient client;
    private final APIGetZceXCapabilityMsg msg;
    private final APIGetZceXCapabilityReply reply;

    GetZceXClusterFlow(ZceXManager zceXManager, ZceXHttpClient client, APIGetZceXCapabilityMsg msg, APIGetZceXCapabilityReply reply) {
        this.zceXManager = zceXManager;
        this.client = client;
        this.msg = msg;
        this.reply = reply;
    }

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<ZceXHttpClient.ZceXClusterInventory> res = client.getCluster();
        // Calling next rather than fail keeps the rest of the flow running, and the reply's
        // cluster field is left untouched.
        if (!res.isSuccess()) {
            ZceXManager.logger.warn(String.format("failed to get clusters from zceX[uuid:%s]: %s", msg.getUuid(), res.error));
            trigger.next();
            return;
        }

        // A new view is created on each run, and each boot-node network maps to one CIDR field:
        // admin to management, gateway to gateway, public to public, and private to cluster.
        reply.setCluster(new ZceXClusterView());
        reply.getCluster().setManagementNetworkCidr(res.result.bootNode.adminNetwork);
        reply.getCluster().setGatewayNetworkCidr(res.result.bootNode.gatewayNetwork);
        reply.getCluster().setPublicNetworkCidr(res.result.bootNode.publicNetwork);
        reply.getCluster().setClusterNetworkCidr(res.result.bootNode.privateNetwork);

        trigger.next();
    }
}
