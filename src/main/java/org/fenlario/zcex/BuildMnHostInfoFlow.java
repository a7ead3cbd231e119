/*
 * Adds the management node's own host to the shared HostInfo list as a workflow step. It first
 * looks for a KVM host whose management IP equals the node's host name. If none is found, it asks
 * the zsv service on that management node for its roles, and ManagementNodeRolesCallBack finishes
 * the step by adding the host or failing the trigger.
 */
package org.fenlario.zcex;

import java.util.List;
import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HostAO_;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.zsv.core.header.GetManagementNodeRolesMsg;
import org.fenlario.zsv.storage.SSHPasswordlessConfigurator;

class BuildMnHostInfoFlow extends NoRollbackFlow {
    String __name__ = "build-mn-host-info";
    final ZceXManager zceXManager;
    private final String managementNodeHostName;
    private final List hostInfos;
    private final String managementNodeUuid;


    BuildMnHostInfoFlow(ZceXManager zceXManager, String managementNodeHostName, List hostInfos, String managementNodeUuid) {
        this.zceXManager = zceXManager;
        this.managementNodeHostName = managementNodeHostName;
        this.hostInfos = hostInfos;
        this.managementNodeUuid = managementNodeUuid;
    }

    public void run(FlowTrigger trigger, Map data) {
        // A match here finishes the step at once, without any bus message.
        KVMHostVO mnHost = Q.New(KVMHostVO.class).eq(HostAO_.managementIp, managementNodeHostName).find();
        if (mnHost != null) {
            hostInfos.add(new SSHPasswordlessConfigurator.HostInfo(mnHost.getUuid(), mnHost.getManagementIp(), mnHost.getUsername(),
                    mnHost.getPassword(), mnHost.getPort()));
            trigger.next();
            return;
        }

        GetManagementNodeRolesMsg msg = new GetManagementNodeRolesMsg();
        // The message is routed to the zsv service on the management node named by
        // managementNodeUuid.
        zceXManager.bus.makeServiceIdByManagementNodeId(msg, "zsv", managementNodeUuid);
        // The trigger serves both as the async backup and as the trigger to advance; the empty
        // array adds no other backups.
        zceXManager.bus.send(msg, new ManagementNodeRolesCallBack(this, trigger, new AsyncBackup[]{}, trigger, managementNodeUuid, hostInfos, managementNodeHostName));
    }

}
