/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the API message that uploads a software package (its name, the type the user gives, and where the package file is). */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;

public class APIUploadSoftwarePackageMsg extends APIMessage {
    @APIParam(maxLength = 255, emptyString = false)
    private String name;
    @APIParam(maxLength = 255, emptyString = false)
    private String type;
    /** the package file on the management node: a path or a file:// URL */
    @APIParam(maxLength = 1024, emptyString = false)
    private String url;
    /** where to keep the package; the service picks a directory when it is not given */
    @APIParam(required = false, maxLength = 1024)
    private String installPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }
}
