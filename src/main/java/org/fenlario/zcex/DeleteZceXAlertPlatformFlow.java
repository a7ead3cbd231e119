/*
 * Flow step named delete-zce-x-alert-platform. It calls deleteZceXAlertIfNeed with the message
 * uuid and leaves advancing or failing the chain to the DeleteZceXAlertPlatformFlowCompletion, so the chain
 * waits for that callback.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.zcex.api.APIRemoveZceXMsg;

class DeleteZceXAlertPlatformFlow extends NoRollbackFlow {String __name__ = "delete-zce-x-alert-platform";
    final ZceXManager manager;
    private final APIRemoveZceXMsg msg;

    DeleteZceXAlertPlatformFlow(ZceXManager manager, APIRemoveZceXMsg apiRemoveZceXMsg){
        super();
        this.manager = manager;
        this.msg = apiRemoveZceXMsg;
    }

    public void run(FlowTrigger chain, Map data) {
// chain is passed twice, once as the completion's backup and once as the trigger it drives.
manager.alertManager.deleteZceXAlertIfNeed(msg.getUuid(), new DeleteZceXAlertPlatformFlowCompletion(this, chain, new AsyncBackup[0], chain));
}
}
