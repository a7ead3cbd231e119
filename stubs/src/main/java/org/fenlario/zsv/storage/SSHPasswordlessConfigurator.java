/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: sets up passwordless SSH among hosts; here it only logs the hosts it was given. */
package org.fenlario.zsv.storage;

import java.util.List;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Logs one line per host in the list, each line repeating the total host count, and does nothing
 * else; the password is stored but never logged, and the uuid has no getter.
 */
public class SSHPasswordlessConfigurator {
    private static final CLogger logger = Utils.getLogger(SSHPasswordlessConfigurator.class);

    public void setupPasswordlessSSH(List<HostInfo> hosts) {
        for (HostInfo h : hosts) {
            logger.info(String.format("passwordless SSH among %d hosts: host[uuid:%s] %s@%s:%s",
                    hosts.size(), h.uuid, h.username, h.ip, h.port));
        }
    }

    public static class HostInfo {
        private final String uuid;
        private final String ip;
        private final String username;
        private final String password;
        private final Integer port;

        public HostInfo(String uuid, String ip, String username, String password, Integer port) {
            this.uuid = uuid;
            this.ip = ip;
            this.username = username;
            this.password = password;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public Integer getPort() {
            return port;
        }
    }
}
