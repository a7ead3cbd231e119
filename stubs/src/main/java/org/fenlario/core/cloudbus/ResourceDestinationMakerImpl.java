/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: with one management node, every resource is managed here. */
package org.fenlario.core.cloudbus;

public class ResourceDestinationMakerImpl implements ResourceDestinationMaker {
    @Override
    public boolean isManagedByUs(String resourceUuid) {
        return true;
    }
}
