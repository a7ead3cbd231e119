/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: asks the zwatch third-party alert service to delete a platform. */
package org.fenlario.zwatch.thirdparty.msg;

import org.fenlario.header.message.NeedReplyMessage;

public class DeleteThirdPartyPlatformMsg extends NeedReplyMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
