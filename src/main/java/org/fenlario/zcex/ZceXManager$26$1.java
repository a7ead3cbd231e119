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

/**
 * Reply handler for the management-node roles query. It adds the management node's own host to the
 * passwordless SSH list and then continues configuration.
 */
class ZceXManager$26$1 extends CloudBusCallBack {
    final ZceXManager$26 this$1;
    private final FlowTrigger val$trigger;
    private final String val$managementNodeUuid;
    private final List val$hosts;
    private final ZceXManager.UpdateZceXClusterConfigContext val$context;

    ZceXManager$26$1(ZceXManager$26 zceXManager$26, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, FlowTrigger flowTrigger, String string, List list, ZceXManager.UpdateZceXClusterConfigContext updateZceXClusterConfigContext) {
        super(asyncBackup, asyncBackupArray);
        this.this$1 = zceXManager$26;
        this.val$trigger = flowTrigger;
        this.val$managementNodeUuid = string;
        this.val$hosts = list;
        this.val$context = updateZceXClusterConfigContext;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven entry point; the actual body runs in run_aroundBody0 through the aspect chain
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ZceXManager$26$1$AjcClosure1(args));
    }

    /**
     * Each failed check ends the flow through trigger.fail and returns. configurePasswordlessSSH
     * is reached only when all three checks pass.
     */
    static final void run_aroundBody0(ZceXManager$26$1 callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            callback.val$trigger.fail(Platform.operr("failed to check if management node is also compute node, node: %s", callback.val$managementNodeUuid));
            return;
        }
        GetManagementNodeRolesReply r = (GetManagementNodeRolesReply)reply.castReply();
        // The management node must also be a compute node, because its host record supplies the
        // SSH credentials.
        if (!r.isHost()) {
            callback.val$trigger.fail(Platform.operr("management node[uuid:%s] must be a compute node", callback.val$managementNodeUuid));
            return;
        }
        String hostUuid = r.getHostUuid();
        if (hostUuid == null) {
            callback.val$trigger.fail(Platform.operr("failed to retrieve host uuid [management uuid:%s]", callback.val$managementNodeUuid));
            return;
        }
        // Username, password and port come from the KVM host record. The address used is the
        // context's managementIp, not the host's own.
        KVMHostVO mnHost = (KVMHostVO)Q.New(KVMHostVO.class).eq(ResourceVO_.uuid, hostUuid).find();
        ZceXManager.logger.debug(String.format("add a passwordless authentication node: management node[uuid:%s], also as a kvm host[uuid:%s]", callback.val$managementNodeUuid, mnHost.getUuid()));
        // Appends to the list shared with the caller, which changes that list in place.
        callback.val$hosts.add(new SSHPasswordlessConfigurator.HostInfo(mnHost.getUuid(), callback.val$context.managementIp, mnHost.getUsername(), mnHost.getPassword(), mnHost.getPort().intValue()));
        // The trigger is handed on, so this handler never calls next itself.
        callback.this$1.configurePasswordlessSSH(callback.val$hosts, callback.val$trigger);
    }
}
