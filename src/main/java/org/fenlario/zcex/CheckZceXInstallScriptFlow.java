/*
 * Checks that the install script is still present directly in the package's unzip directory. If it
 * is gone, the workflow fails with a hint to re-upload the package; otherwise it continues.
 */
package org.fenlario.zcex;

import java.nio.file.Paths;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.ShellCommandUtils;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class CheckZceXInstallScriptFlow extends NoRollbackFlow {
    String __name__ = "check-zce-x-install-script";
    final ZceXManager zceXManager;
    private final SoftwarePackageVO softwarePackageVO;

    CheckZceXInstallScriptFlow(ZceXManager zceXManager, SoftwarePackageVO softwarePackageVO) {
        this.zceXManager = zceXManager;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void run(FlowTrigger trigger, Map data) {
        // 检查 install.sh 是否存在
        String installPath = Paths.get(softwarePackageVO.getUnzipInstallPath(), ZceXConstant.ZCE_X_INSTALL_SH).toString();
        if (!ShellCommandUtils.pathExists(installPath)) {
            trigger.fail(Platform.operr("install.sh not found: %s. install.sh has been manually deleted. please re-upload the installation package", installPath));
            return;
        }

        trigger.next();
    }
}
