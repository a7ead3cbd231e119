/*
 * Carries license details as plain fields; the two times are kept as strings, and the example uses
 * an ISO-8601 UTC form.
 */
package org.fenlario.zcex.entity;

import org.fenlario.utils.StringDSL;

public class ZceXPlatformLicenseView {
    private String issuedTime;
    private String expiredTime;
    private String fsId;
    private String relatedClusterId;
    /**
     * Stored separately and never computed from expiredTime here, so the two can disagree; as a
     * primitive it defaults to false.
     */
    private boolean expired;

    public String getIssuedTime() {
        return issuedTime;
    }

    public void setIssuedTime(String issuedTime) {
        this.issuedTime = issuedTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getFsId() {
        return fsId;
    }

    public void setFsId(String fsId) {
        this.fsId = fsId;
    }

    public String getRelatedClusterId() {
        return relatedClusterId;
    }

    public void setRelatedClusterId(String relatedClusterId) {
        this.relatedClusterId = relatedClusterId;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * The sample uses the same issued and expired time yet marks the license as not expired. Both
     * ids come from createFixedUuid called with this class.
     */
    public static ZceXPlatformLicenseView __example__() {
        ZceXPlatformLicenseView licenseView = new ZceXPlatformLicenseView();
        licenseView.setIssuedTime("2024-12-21T02:00:00Z");
        licenseView.setExpiredTime("2024-12-21T02:00:00Z");
        licenseView.setFsId(StringDSL.createFixedUuid(ZceXPlatformLicenseView.class));
        licenseView.setRelatedClusterId(StringDSL.createFixedUuid(ZceXPlatformLicenseView.class));
        licenseView.setExpired(false);
        return licenseView;
    }
}
