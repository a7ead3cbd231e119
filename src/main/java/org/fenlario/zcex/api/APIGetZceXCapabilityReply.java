/*
 * Reply to APIGetZceXCapabilityMsg, holding three views: license, cluster and system information.
 * Each view is set on its own through its setter, and nothing here requires all three to be
 * present.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.zcex.entity.ZceXClusterView;
import org.fenlario.zcex.entity.ZceXLicenseView;
import org.fenlario.zcex.entity.ZceXSystemView;

@RestResponse(fieldsTo = {"all"})
public class APIGetZceXCapabilityReply extends APIReply {

    private ZceXLicenseView licenses;
    private ZceXClusterView cluster;
    private ZceXSystemView system;

    public ZceXLicenseView getLicenses() {
        return licenses;
    }

    public void setLicenses(ZceXLicenseView licenses) {
        this.licenses = licenses;
    }

    public ZceXClusterView getCluster() {
        return cluster;
    }

    public void setCluster(ZceXClusterView cluster) {
        this.cluster = cluster;
    }

    public ZceXSystemView getSystem() {
        return system;
    }

    public void setSystem(ZceXSystemView system) {
        this.system = system;
    }

    // The sample fills all three views from their own __example__ builders; __example___2 returns
    // the same object typed as the APIReply base.
    public static APIGetZceXCapabilityReply __example__() {
        APIGetZceXCapabilityReply reply = new APIGetZceXCapabilityReply();
        ZceXLicenseView licenses = ZceXLicenseView.__example__();
        reply.setLicenses(licenses);
        ZceXClusterView cluster = ZceXClusterView.__example__();
        reply.setCluster(cluster);
        ZceXSystemView system = ZceXSystemView.__example__();
        reply.setSystem(system);
        return reply;
    }

    public static APIReply __example___2() {
        return __example__();
    }
}
