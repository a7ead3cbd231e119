/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a management node's roles, whether it has joined, and the host it runs on. */
package org.fenlario.zsv.core.header;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.MessageReply;

public class GetManagementNodeRolesReply extends MessageReply {
    private List<ManagementNodeRole> roles = new ArrayList<>();
    private boolean joined;
    private boolean host;
    private String hostUuid;

    public List<ManagementNodeRole> getRoles() {
        return roles;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }
}
