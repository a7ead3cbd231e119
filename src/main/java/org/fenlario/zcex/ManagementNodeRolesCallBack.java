/*
 * Finishes BuildMnHostInfoFlow when no host matched the management node by IP. It takes the zsv
 * roles reply and fails the trigger if the request failed, the node is not a compute host, or no
 * host UUID came back. Otherwise it loads that KVM host and adds its HostInfo to the shared list
 * before advancing. run applies SetThreadContextAspect, then runs runBody under AsyncBackupAspect
 * through ManagementNodeRolesCallBackAjcClosure1.
 */
package org.fenlario.zcex;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.zsv.core.header.GetManagementNodeRolesReply;
import org.fenlario.zsv.storage.SSHPasswordlessConfigurator;

class ManagementNodeRolesCallBack extends CloudBusCallBack {

    /**
     * Refers back to the flow that sent the message; runBody does not read it.
     */
    final BuildMnHostInfoFlow flow;

    private final FlowTrigger trigger;
    private final String managementNodeUuid;
    private final List hostInfos;
    private final String managementNodeHostName;

    ManagementNodeRolesCallBack(BuildMnHostInfoFlow flow, AsyncBackup backup, AsyncBackup[] othersToBackup, FlowTrigger trigger, String managementNodeUuid, List hostInfos, String managementNodeHostName) {
        super(backup, othersToBackup);

        this.flow = flow;
        this.trigger = trigger;
        this.managementNodeUuid = managementNodeUuid;
        this.hostInfos = hostInfos;
        this.managementNodeHostName = managementNodeHostName;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        // restore thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads the reply back from index 1.
        Object[] args = new Object[]{this, reply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ManagementNodeRolesCallBackAjcClosure1(args));
    }

    static final void runBody(ManagementNodeRolesCallBack callBack, MessageReply reply) {
        if (!reply.isSuccess()) {
            callBack.trigger.fail(Platform.operr("failed to check if management node is also compute node, node: %s", callBack.managementNodeUuid));
            return;
        }

        GetManagementNodeRolesReply r = reply.castReply();
        // The node must be a compute node; any other role fails the flow.
        if (!r.isHost()) {
            callBack.trigger.fail(Platform.operr("management node[uuid:%s] must be a compute node", callBack.managementNodeUuid));
            return;
        }

        String hostUuid = r.getHostUuid();
        if (hostUuid == null) {
            callBack.trigger.fail(Platform.operr("failed to retrieve host uuid [management uuid:%s]", callBack.managementNodeUuid));
            return;
        }

        // This lookup is by UUID, because the node's host name matched no host's management IP in
        // BuildMnHostInfoFlow.
        KVMHostVO mnHost = Q.New(KVMHostVO.class).eq(ResourceVO_.uuid, hostUuid).find();
        // The stored IP is the management node's host name, not the host record's own management
        // IP, so the entry uses the address the flow was given.
        callBack.hostInfos.add(new SSHPasswordlessConfigurator.HostInfo(mnHost.getUuid(), callBack.managementNodeHostName, mnHost.getUsername(), mnHost.getPassword(),
                mnHost.getPort()));

        callBack.trigger.next();
    }

}
