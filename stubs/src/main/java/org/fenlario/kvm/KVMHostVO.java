/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a KVM host row with the SSH login the platform keeps for it. */
package org.fenlario.kvm;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.host.HostAO;

@Entity
@Table
public class KVMHostVO extends HostAO {
    @Column
    private String username;
    @Column
    private String password;
    @Column
    private Integer port;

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

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
