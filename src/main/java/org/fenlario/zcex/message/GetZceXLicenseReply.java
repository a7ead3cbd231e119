/*
 * Reply that carries license content as a Base64 string.
 */
package org.fenlario.zcex.message;

import org.fenlario.header.message.MessageReply;

public class GetZceXLicenseReply extends MessageReply {
    /**
     * Stays null until set; no decoding happens here.
     */
    private String contentBase64;

    public String getContentBase64() {
        return contentBase64;
    }

    public void setContentBase64(String contentBase64) {
        this.contentBase64 = contentBase64;
    }
}
