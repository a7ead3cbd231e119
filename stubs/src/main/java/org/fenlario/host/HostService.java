/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the base of the host's own
 * services, each known on the bus by its id. */
package org.fenlario.host;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.AbstractService;

abstract class HostService extends AbstractService {
    @Autowired
    protected CloudBus bus;

    private final String id;

    HostService(String id) {
        this.id = id;
    }

    @Override
    public String type() {
        return id;
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId(id);
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
