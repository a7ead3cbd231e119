/*
 * Sets the context's software package to the Initialized status in the database, logs the change
 * and continues the chain. This step has no rollback of its own, so it does not undo the status
 * change if a later step fails.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.SoftwarePackageStatus;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;

class MarkSoftwarePackageAsInitializedFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	String __name__;
	
	MarkSoftwarePackageAsInitializedFlow(ZceXManager manager, ZceXManager.UpdateZceXClusterConfigContext context) {
		this.zceXManager = manager;
		this.context = context;
		this.__name__ = "mark-software-package-as-initialized";
	}
	
	public void run(FlowTrigger trigger, Map data) {
		SQL.New(SoftwarePackageVO.class).eq(ResourceVO_.uuid, this.context.softwarePackageUuid).set(SoftwarePackageVO_.status, SoftwarePackageStatus.Initialized.toString()).update();
		// The logged from-status is the constant Initializing, not a value read back from the
		// database.
		ZceXManager.logger.debug(String.format("update softwarePackageUuid: %s, from status: %s to status: %s", this.context.softwarePackageUuid, SoftwarePackageStatus.Initializing, SoftwarePackageStatus.Initialized));
		trigger.next();
	}
}
