/*
 * Collects SSH connection details for the KVM hosts whose management IPs appear in a software
 * package's stored init configuration, as one step of a workflow. The caller passes in a list, and
 * run only appends HostInfo entries to it. The step is skipped once the package status is
 * Installed or InstallFailed. It fails when the package has no initConfig tag, and it moves on
 * without adding anything when the config lists no other management or storage IPs.
 */
package org.fenlario.zcex;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HostAO_;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.softwarePackage.SoftwarePackageStatus;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg;
import org.fenlario.zsv.storage.SSHPasswordlessConfigurator;

class BuildHostInfoFlow extends NoRollbackFlow {
    String __name__ = "build-host-info";
    final ZceXManager zceXManager;
    private final SoftwarePackageVO softwarePackageVO;
    /**
     * Raw list owned by the caller; entries already in it are kept, and one HostInfo is appended
     * per matching host.
     */
    private final List hostInfos;


    BuildHostInfoFlow(ZceXManager zceXManager, SoftwarePackageVO softwarePackageVO, List hostInfos) {
        this.zceXManager = zceXManager;
        this.softwarePackageVO = softwarePackageVO;
        this.hostInfos = hostInfos;
    }

    @Override
    public boolean skip(Map data) {
        // 已安装或安装失败时跳过
        return Objects.equals(softwarePackageVO.getStatus(), SoftwarePackageStatus.Installed.toString())
                || Objects.equals(softwarePackageVO.getStatus(), SoftwarePackageStatus.InstallFailed.toString());
    }

    public void run(FlowTrigger trigger, Map data) {
        String config = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_INIT_CONFIG
                .getTokenByResourceUuid(softwarePackageVO.getUuid(), "initConfig");

        if (config == null) {
            trigger.fail(Platform.operr("init config not found for software package: %s", softwarePackageVO.getUuid()));
            return;
        }

        // Try to decode as Base64 first, fall back to raw string if decoding fails
        try {
            // A config that decodes as Base64 is replaced by its UTF-8 text. The decoder throws
            // IllegalArgumentException on any character outside the Base64 alphabet, such as a
            // leading '{' in plain JSON, and config then stays as the raw stored string.
            config = new String(java.util.Base64.getDecoder().decode(config), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // This is not a Base64 string, use raw value
            ZceXManager.logger.debug(String.format("init config for software package[uuid:%s] is not Base64-encoded, using raw value", softwarePackageVO.getUuid()));
        }
        // The config text is parsed as the cluster-config API message only to read its two IP
        // lists.
        APIUpdateZceXClusterConfigMsg amsg = JSONObjectUtil.toObject(config, APIUpdateZceXClusterConfigMsg.class);

        // 合并所有节点IP
        java.util.Set<String> allHostsIp = new java.util.HashSet<>();
        // Management and storage IPs go into one HashSet, so an address listed in both is queried
        // once.
        if (amsg.getOtherManagementIp() != null) {
            allHostsIp.addAll(amsg.getOtherManagementIp());
        }
        if (amsg.getOtherStorageIp() != null) {
            allHostsIp.addAll(amsg.getOtherStorageIp());
        }

        // 如果没有任何节点IP，直接跳过
        if (allHostsIp.isEmpty()) {
            trigger.next();
            return;
        }
        // Hosts are matched by management IP only, so a storage IP that is no host's management IP
        // matches no row. Addresses without a host are dropped without an error.
        List<KVMHostVO> vos = Q.New(KVMHostVO.class).in(HostAO_.managementIp, allHostsIp).list();
        vos.forEach(vo -> hostInfos.add(new SSHPasswordlessConfigurator.HostInfo(vo.getUuid(), vo.getManagementIp(), vo.getUsername(), vo.getPassword(), vo.getPort())));
        trigger.next();
    }
}
