/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: deletes a software package
 * (its plug-in uninstalls and cleans it first). */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;

public class APIDeleteSoftwarePackageMsg extends APIDeleteMessage {
    @APIParam(resourceType = SoftwarePackageVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
