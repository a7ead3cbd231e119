/*
 * Handles the reply to the management-node roles query sent by
 * PasswordlessCommunicationBetweenNodesFlow and completes the passwordless SSH setup. run applies
 * the thread-context before-advice, then passes itself and the reply to the AsyncBackupAspect
 * around-advice, whose closure calls run_aroundBody0. That body fails the flow's trigger if the
 * reply failed, if the node is not a host, or if no host uuid came back. Otherwise it loads the
 * KVM host, appends it to the shared hosts list and calls the flow's configurePasswordlessSSH.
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

class PasswordlessManagementNodeRolesCallBack extends CloudBusCallBack {
    final PasswordlessCommunicationBetweenNodesFlow flow;
    private final FlowTrigger trigger;
    private final String managementNodeUuid;
    /**
     * This is the same list the flow built, changed in place. It is raw-typed, so HostInfo entries
     * go in unchecked.
     */
    private final List hosts;
    private final ZceXManager.UpdateZceXClusterConfigContext context;

    PasswordlessManagementNodeRolesCallBack(PasswordlessCommunicationBetweenNodesFlow flow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, FlowTrigger trigger, String managementNodeUuid, List hosts, ZceXManager.UpdateZceXClusterConfigContext context) {
        super(asyncBackup, asyncBackupArray);
        this.flow = flow;
        this.trigger = trigger;
        this.managementNodeUuid = managementNodeUuid;
        this.hosts = hosts;
        this.context = context;
        // Runs the thread-context after-advice on construction, as RemoveZceXDoneHandler does.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven entry point; the actual body runs in run_aroundBody0 through the aspect chain
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds the callback and slot 1 the reply, the indexes the closure reads.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new PasswordlessManagementNodeRolesCallBackClosure(args));
    }

    /**
     * A failed reply is reported before any cast, so castReply is reached only for successful
     * replies.
     */
    static final void run_aroundBody0(PasswordlessManagementNodeRolesCallBack callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            callback.trigger.fail(Platform.operr("failed to check if management node is also compute node, node: %s", callback.managementNodeUuid));
            return;
        }
        GetManagementNodeRolesReply r = reply.castReply();
        if (!r.isHost()) {
            callback.trigger.fail(Platform.operr("management node[uuid:%s] must be a compute node", callback.managementNodeUuid));
            return;
        }
        String hostUuid = r.getHostUuid();
        if (hostUuid == null) {
            callback.trigger.fail(Platform.operr("failed to retrieve host uuid [management uuid:%s]", callback.managementNodeUuid));
            return;
        }
        KVMHostVO mnHost = Q.New(KVMHostVO.class).eq(ResourceVO_.uuid, hostUuid).find();
        ZceXManager.logger.debug(String.format("add a passwordless authentication node: management node[uuid:%s], also as a kvm host[uuid:%s]", callback.managementNodeUuid, mnHost.getUuid()));
        // The host is added with the context's managementIp rather than the host record's own IP,
        // so SSH targets the address the management node was found by.
        callback.hosts.add(new SSHPasswordlessConfigurator.HostInfo(mnHost.getUuid(), callback.context.managementIp, mnHost.getUsername(), mnHost.getPassword(), mnHost.getPort()));
        callback.flow.configurePasswordlessSSH(callback.hosts, callback.trigger);
    }
}
