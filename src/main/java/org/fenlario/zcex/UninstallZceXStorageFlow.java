/*
 * Removes distributed storage from each listed host by running the package's cleanup script
 * against it, then fails or advances the workflow chain depending on whether any host failed. All
 * hosts share one log file; each host gets its own temporary inventory file, which is deleted
 * after its script runs. Failures are gathered per host rather than stopping the loop, so every
 * host is attempted. As a no-rollback flow, nothing here is undone if a later step fails.
 */
package org.fenlario.zcex;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.utils.ShellResult;
import org.fenlario.utils.ShellUtils;
import org.fenlario.utils.path.PathUtil;
import org.fenlario.zsv.storage.SSHPasswordlessConfigurator;

class UninstallZceXStorageFlow extends NoRollbackFlow {
    String __name__ = "uninstall-zce-x-storage";

    private final ZceXManager manager;
    private final List<SSHPasswordlessConfigurator.HostInfo> hostInfos;
    private final SoftwarePackageVO softwarePackageVO;

    UninstallZceXStorageFlow(ZceXManager manager, List<SSHPasswordlessConfigurator.HostInfo> hostInfos,
                             SoftwarePackageVO softwarePackageVO) {
        this.manager = manager;
        this.hostInfos = hostInfos;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void run(final FlowTrigger chain, final Map data) {
        // The temp file is created only to find the temp directory; it is then renamed to a fixed
        // name, replacing any leftover log, so every host appends into one known path.
        String logTempPath = PathUtil.createTempFile(ZceXConstant.ZCE_X_UNINSTALL_LOG_PATH, "");
        String logFinalPath = Paths.get(logTempPath).getParent().resolve(ZceXConstant.ZCE_X_UNINSTALL_LOG_PATH).toString();
        if (PathUtil.exists(logFinalPath)) {
            PathUtil.forceRemoveFile(logFinalPath);
        }
        PathUtil.moveFile(logTempPath, logFinalPath);

        // Keyed by host IP, so two hosts with the same IP keep only the later error.
        final Map<String, ErrorCode> failedUninstallHosts = new HashMap<>();

        hostInfos.forEach(hostInfo -> {
            String ansibleHosts = ZceXConstant.generateAnsibleHosts(hostInfo.getIp(), hostInfo.getUsername(), hostInfo.getPassword(), hostInfo.getPort());
            String hostFile = PathUtil.createTempFile(String.format("ansibleHosts_%d", System.currentTimeMillis()), null);
            try {
                PathUtil.writeFile(hostFile, ansibleHosts);
            } catch (IOException e) {
                failedUninstallHosts.put(hostInfo.getIp(),
                        Platform.operr("failed to generate conf").withOpaque("exception", e.getMessage()));
                // Returning from the lambda skips only this host; the loop goes on to the next
                // one.
                return;
            }

            String toolsDir = Paths.get(softwarePackageVO.getUnzipInstallPath(), ZceXConstant.ZCE_X_TOOLS_PATH).toString();
            // The script runs under sudo with an 1800-second timeout, and ">>" appends so earlier
            // hosts' output stays in the log; a nonzero exit, including a timeout, marks the host
            // failed.
            String cmd = String.format("sh -c 'cd %s && sudo timeout 1800 ./%s all -i %s >> %s'",
                    toolsDir,
                    ZceXConstant.ZCE_X_CLEANUP_SH,
                    hostFile,
                    logFinalPath);
            ShellResult ret = ShellUtils.runAndReturn(cmd);
            if (ret.getRetCode() != 0) {
                failedUninstallHosts.put(hostInfo.getIp(),
                        Platform.operr("failed to cleanup env").withOpaque(ret));
            }

            // The inventory file is removed whatever the script's exit code was.
            PathUtil.forceRemoveFile(hostFile);
        });

        // The shared log is kept when any host failed, for inspection, and deleted only when every
        // host succeeded.
        if (!failedUninstallHosts.isEmpty()) {
            ZceXManager.logger.warn(String.format("Install failed, log file preserved at: %s", logFinalPath));
            chain.fail(Platform.multiErr(failedUninstallHosts.values(), "failed to uninstall distributed storage on hosts"));
        } else {
            PathUtil.forceRemoveFile(logFinalPath);
            chain.next();
        }
    }
}
