/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: per-resource values of global configs. */
package org.fenlario.resourceconfig;

import org.fenlario.core.config.GlobalConfig;

public interface ResourceConfigFacade {
    /** The value stored for the resource, else the global config's own value. */
    <T> T getResourceConfigValueByResourceType(GlobalConfig config, String resourceUuid, String resourceType, Class<T> type);

    ResourceConfig getResourceConfig(String identity);
}
