/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: where to reach a storage plug-in's tools (a management node, or else a KVM host). */
package org.fenlario.zsv.storage.entity;

public class CephPluginConnectionView {
    private String managementNodeUuid;
    private String hostUuid;

    public String getManagementNodeUuid() {
        return managementNodeUuid;
    }

    public void setManagementNodeUuid(String managementNodeUuid) {
        this.managementNodeUuid = managementNodeUuid;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }
}
