package org.fenlario.zcex.message;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Asks for the license of the ZCE-X with this uuid.
 */
public class GetZceXLicenseMsg extends NeedReplyMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
