/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: tells whether this management node handles a resource. */
package org.fenlario.core.cloudbus;

public interface ResourceDestinationMaker {
    boolean isManagedByUs(String resourceUuid);
}
