/*
 * Carries the admin user name and id and a version string for a ZCE-X system.
 */
package org.fenlario.zcex.entity;

public class ZceXSystemView {
    private String adminUserName;
    private String adminUserId;
    private String version;

    public String getAdminUserName() {
        return adminUserName;
    }

    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }

    public String getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static ZceXSystemView __example__() {
        ZceXSystemView systemView = new ZceXSystemView();
        systemView.setAdminUserName("admin");
        // The admin id is held as a String, so the sample turns the integer 1 into "1".
        systemView.setAdminUserId(Integer.valueOf(1).toString());
        systemView.setVersion("XSCALEROS_6.4.100.3");

        return systemView;
    }
}
