/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an API message that creates a resource, optionally with the uuid it is to have. */
package org.fenlario.header.message;

public abstract class APICreateMessage extends APIMessage {
    private String resourceUuid;

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }
}
