/*
 * Fails the workflow when the cleanup script is missing from the tools directory under the
 * package's unzip path, and otherwise passes straight on. The error text tells the user that the
 * script was deleted by hand.
 */
package org.fenlario.zcex;

import java.nio.file.Paths;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.ShellCommandUtils;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class CheckZceXCleanupScriptFlow extends NoRollbackFlow {
    String __name__ = "check-zce-x-cleanup-script";
    final ZceXManager zceXManager;
    private final SoftwarePackageVO softwarePackageVO;

    CheckZceXCleanupScriptFlow(ZceXManager zceXManager, SoftwarePackageVO softwarePackageVO) {
        this.zceXManager = zceXManager;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void run(FlowTrigger trigger, Map data) {
        // 检查 cleanup.sh 是否存在
        String cleanupPath = Paths.get(softwarePackageVO.getUnzipInstallPath(), ZceXConstant.ZCE_X_TOOLS_PATH, ZceXConstant.ZCE_X_CLEANUP_SH).toString();
        if (!ShellCommandUtils.pathExists(cleanupPath)) {
            trigger.fail(Platform.operr("cleanup.sh not found: %s. the cleanup.sh has been manually deleted.", cleanupPath));
            return;
        }

        trigger.next();
    }
}
