/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: one license a plug-in reports (its type, where it lives, its content or a JSON info). */
package org.fenlario.license;

public class AdditionalLicenseInfo {
    private AdditionalLicenseType type;
    private String path;
    private String contentBase64;
    private String info;

    public AdditionalLicenseInfo() {
    }

    public AdditionalLicenseInfo(AdditionalLicenseType type, String path, String contentBase64) {
        this.type = type;
        this.path = path;
        this.contentBase64 = contentBase64;
    }

    public void setType(AdditionalLicenseType type) {
        this.type = type;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
