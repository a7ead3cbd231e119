/*
 * Request, expecting a reply, to update the license of the resource with the given uuid using
 * Base64-encoded content.
 */
package org.fenlario.zcex.message;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.NeedReplyMessage;

public class UpdateZceXLicenseMsg extends NeedReplyMessage {
    private String uuid;
    /**
     * Marked NoLogging, unlike uuid, so logging that honours the annotation leaves out the license
     * content.
     */
    @NoLogging
    private String licenseBase64;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLicenseBase64() {
        return licenseBase64;
    }

    public void setLicenseBase64(String licenseBase64) {
        this.licenseBase64 = licenseBase64;
    }
}
