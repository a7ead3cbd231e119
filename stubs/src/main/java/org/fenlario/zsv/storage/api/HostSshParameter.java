/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the SSH login of a host (address, user, password, port). */
package org.fenlario.zsv.storage.api;

public class HostSshParameter {
    private String ip;
    private String username;
    private String password;
    private int port = 22;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
