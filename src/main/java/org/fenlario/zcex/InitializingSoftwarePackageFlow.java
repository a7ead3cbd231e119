/*
 * Moves the software package named by the shared context into the Initializing status. On rollback
 * it moves the package into InitializeFailed. This flow implements Flow directly rather than
 * NoRollbackFlow, so it has a rollback step that puts the package into InitializeFailed instead of
 * leaving it in Initializing. Each status change is written straight to the database and logged at
 * debug level.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.SoftwarePackageStatus;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class InitializingSoftwarePackageFlow implements Flow {
    String __name__;
    final ZceXManager manager;
    private final ZceXManager.UpdateZceXClusterConfigContext context;

    InitializingSoftwarePackageFlow(ZceXManager zceXManager, ZceXManager.UpdateZceXClusterConfigContext context) {
        this.manager = zceXManager;
        this.context = context;
        this.__name__ = "initializing-software-package";
    }

    public void run(FlowTrigger trigger, Map data) {
        // The old status is read only for the debug line; rollback does not restore it.
        String originStatus = Q.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.context.softwarePackageUuid).select(SoftwarePackageVO_.status).findValue();
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.context.softwarePackageUuid).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Initializing.toString()).update();
        ZceXManager.logger.debug(String.format("update softwarePackageUuid: %s, from status: %s to status: %s", this.context.softwarePackageUuid, originStatus, SoftwarePackageStatus.Initializing));
        trigger.next();
    }

    public void rollback(FlowRollback trigger, Map data) {
        // Rollback writes InitializeFailed whatever status run saw, and its log line takes
        // Initializing as the previous status. trigger.rollback then hands the rollback on.
        SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.context.softwarePackageUuid).set(SoftwarePackageVO_.status, SoftwarePackageStatus.InitializeFailed.toString()).update();
        ZceXManager.logger.debug(String.format("update softwarePackageUuid: %s, from status: %s to status: %s", this.context.softwarePackageUuid, SoftwarePackageStatus.Initializing, SoftwarePackageStatus.InitializeFailed));
        trigger.rollback();
    }
}
