/*
 * Runs the package's install script with the management node's host name as its argument and
 * writes the script's output to a log file. The constructor looks up the host name once from the
 * package's management node. run prepares the log path, validates both paths and the host, then
 * runs the script through sh with a one-hour timeout. The log is removed on success and kept on
 * failure.
 */
package org.fenlario.zcex;

import java.nio.file.Paths;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.softwarePackage.ShellCommandUtils;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.utils.ShellResult;
import org.fenlario.utils.ShellUtils;
import org.fenlario.utils.path.PathUtil;

class InstallZceXFlow extends NoRollbackFlow {
    String __name__ = "install-zceX";
    final String mnIp;
    final ZceXManager zceXManager;
    private final SoftwarePackageVO softwarePackageVO;

    InstallZceXFlow(ZceXManager zceXManager, SoftwarePackageVO softwarePackageVO) {
        this.zceXManager = zceXManager;
        this.softwarePackageVO = softwarePackageVO;

        // The host name is read once, at construction, so run uses the value from that moment.
        mnIp = Q.New(ManagementNodeVO.class)
                .eq(ManagementNodeVO_.uuid, softwarePackageVO.getManagementNodeUuid())
                .select(ManagementNodeVO_.hostName)
                .findValue();

    }

    public void run(FlowTrigger trigger, Map data) {
        // 创建日志文件
        String logTempPath = PathUtil.createTempFile(ZceXConstant.ZCE_X_INSTALL_LOG_PATH, "");
        // The temp file only locates the temp directory. The log path is the install-log name
        // resolved in that same parent, so a temp file in /tmp gives /tmp/ followed by the log
        // name.
        String logPath = Paths.get(logTempPath).getParent().resolve(ZceXConstant.ZCE_X_INSTALL_LOG_PATH).toString();

        // 如果目标日志文件已存在，先删除
        if (PathUtil.exists(logPath)) {
            // A log kept by an earlier failed install is removed first, so the move does not
            // collide with it.
            PathUtil.forceRemoveFile(logPath);
        }

        // 将临时文件移动到日志路径
        PathUtil.moveFile(logTempPath, logPath);

        String unzipInstallPath = softwarePackageVO.getUnzipInstallPath();
        // Both paths go unquoted into the shell command below, so they are checked before use.
        if (!ShellCommandUtils.isValidPath(unzipInstallPath) || !ShellCommandUtils.isValidPath(logPath)) {
            trigger.fail(Platform.operr("invalid install command path, unzip path: %s, log path: %s", unzipInstallPath, logPath));
            return;
        }

        if (!ZceXManager.isValidManagementNodeHost(mnIp)) {
            trigger.fail(Platform.operr("invalid management node host: %s", mnIp));
            return;
        }

        // 拼接命令
        String cmd = String.format("sh -c 'umask 022 && cd %s && exec timeout 3600 ./%s %s > %s'", unzipInstallPath, ZceXConstant.ZCE_X_INSTALL_SH, mnIp, logPath);

        // 执行命令
        ShellResult result = ShellUtils.runAndReturn(cmd);

        // timeout exits with 124 when the hour runs out, so a hung script also counts as a failure
        // here, and its log is kept.
        if (result.getRetCode() != 0) {
            ZceXManager.logger.warn(String.format("Install failed, log file preserved at: %s", logPath));
            trigger.fail(Platform.operr("failed to install distributed storage").withOpaque(result));
            return;
        } else {
            PathUtil.forceRemoveFile(logPath);
        }

        trigger.next();

    }

}
