/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a message on the bus; its id is a fresh uuid and its service id says where it goes. */
package org.fenlario.header.message;

import java.io.Serializable;
import java.util.UUID;

import org.fenlario.header.core.AsyncBackup;

public abstract class Message implements AsyncBackup, Serializable {
    private String id = UUID.randomUUID().toString().replace("-", "");
    private transient String serviceId;

    public String getId() {
        return id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
