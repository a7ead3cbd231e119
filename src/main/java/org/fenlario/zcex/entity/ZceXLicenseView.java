/*
 * Holds one platform license view; the example delegates to that view's example builder.
 */
package org.fenlario.zcex.entity;

public class ZceXLicenseView {
    private ZceXPlatformLicenseView platform;

    public ZceXPlatformLicenseView getPlatform() {
        return platform;
    }

    public void setPlatform(ZceXPlatformLicenseView platform) {
        this.platform = platform;
    }

    public static ZceXLicenseView __example__() {
        ZceXLicenseView licenseView = new ZceXLicenseView();
        licenseView.setPlatform(ZceXPlatformLicenseView.__example__());
        return licenseView;
    }
}
