/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: one global config bound to a resource class; sets or drops the value of one resource in the ResourceConfigVO table. */
package org.fenlario.resourceconfig;

import org.fenlario.core.Platform;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;

public class ResourceConfig {
    private final GlobalConfig globalConfig;
    private final String resourceType;

    ResourceConfig(GlobalConfig globalConfig, String resourceType) {
        this.globalConfig = globalConfig;
        this.resourceType = resourceType;
    }

    public void updateValue(String resourceUuid, String value) {
        ResourceConfigVO vo = Q.New(ResourceConfigVO.class)
                .eq(ResourceConfigVO_.category, globalConfig.getCategory())
                .eq(ResourceConfigVO_.name, globalConfig.getName())
                .eq(ResourceConfigVO_.resourceUuid, resourceUuid)
                .find();
        if (vo != null) {
            SQL.New(ResourceConfigVO.class)
                    .eq(ResourceConfigVO_.id, vo.getId())
                    .set(ResourceConfigVO_.value, value)
                    .update();
            return;
        }

        vo = new ResourceConfigVO();
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(resourceType);
        vo.setCategory(globalConfig.getCategory());
        vo.setName(globalConfig.getName());
        vo.setValue(value);
        Platform.getComponentLoader().getComponent(DatabaseFacade.class).persist(vo);
    }

    public void deleteValue(String resourceUuid) {
        SQL.New(ResourceConfigVO.class)
                .eq(ResourceConfigVO_.category, globalConfig.getCategory())
                .eq(ResourceConfigVO_.name, globalConfig.getName())
                .eq(ResourceConfigVO_.resourceUuid, resourceUuid)
                .delete();
    }
}
