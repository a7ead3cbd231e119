/*
 * Reply to a license update that reports whether at least one license changed.
 */
package org.fenlario.zcex.message;

import org.fenlario.header.message.MessageReply;

public class UpdateZceXLicenseReply extends MessageReply {
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean anyLicenseUpdated;

    public boolean isAnyLicenseUpdated() {
        return anyLicenseUpdated;
    }

    public void setAnyLicenseUpdated(boolean anyLicenseUpdated) {
        this.anyLicenseUpdated = anyLicenseUpdated;
    }
}
