/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the event of an upload, with the
 * package as saved. */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIEvent;

public class APIUploadSoftwarePackageEvent extends APIEvent {
    private SoftwarePackageVO inventory;

    public APIUploadSoftwarePackageEvent(String apiId) {
        super(apiId);
    }

    public SoftwarePackageVO getInventory() {
        return inventory;
    }

    public void setInventory(SoftwarePackageVO inventory) {
        this.inventory = inventory;
    }
}
