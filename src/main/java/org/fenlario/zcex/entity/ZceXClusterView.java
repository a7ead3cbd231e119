/*
 * Data holder describing a cluster: four network CIDR strings plus nested host and pool summary
 * objects, with no logic beyond getters and setters.
 */
package org.fenlario.zcex.entity;

public class ZceXClusterView {
    private String managementNetworkCidr;
    private String gatewayNetworkCidr;
    private String publicNetworkCidr;
    private String clusterNetworkCidr;
    /**
     * A single summary object, not a list of hosts.
     */
    private ZceXHostSummaryView hosts;
    private ZceXPoolSummaryView pools;

    public String getManagementNetworkCidr() {
        return managementNetworkCidr;
    }

    public void setManagementNetworkCidr(String managementNetworkCidr) {
        this.managementNetworkCidr = managementNetworkCidr;
    }

    public String getGatewayNetworkCidr() {
        return gatewayNetworkCidr;
    }

    public void setGatewayNetworkCidr(String gatewayNetworkCidr) {
        this.gatewayNetworkCidr = gatewayNetworkCidr;
    }

    public String getPublicNetworkCidr() {
        return publicNetworkCidr;
    }

    public void setPublicNetworkCidr(String publicNetworkCidr) {
        this.publicNetworkCidr = publicNetworkCidr;
    }

    public String getClusterNetworkCidr() {
        return clusterNetworkCidr;
    }

    public void setClusterNetworkCidr(String clusterNetworkCidr) {
        this.clusterNetworkCidr = clusterNetworkCidr;
    }

    public ZceXHostSummaryView getHosts() {
        return hosts;
    }

    public void setHosts(ZceXHostSummaryView hosts) {
        this.hosts = hosts;
    }

    public ZceXPoolSummaryView getPools() {
        return pools;
    }

    public void setPools(ZceXPoolSummaryView pools) {
        this.pools = pools;
    }

    /**
     * Builds a sample view in which the management, gateway and public networks share one /16
     * range and the cluster network is a separate /24. The nested host and pool parts come from
     * their own example builders, so changing those builders also changes this sample.
     */
    public static ZceXClusterView __example__() {
        ZceXClusterView clusterView = new ZceXClusterView();

        clusterView.setManagementNetworkCidr("172.26.0.0/16");
        clusterView.setGatewayNetworkCidr("172.26.0.0/16");
        clusterView.setPublicNetworkCidr("172.26.0.0/16");
        clusterView.setClusterNetworkCidr("192.168.15.0/24");
        clusterView.setHosts(ZceXHostSummaryView.__example__());
        clusterView.setPools(ZceXPoolSummaryView.__example__());

        return clusterView;
    }
}
