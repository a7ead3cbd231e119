/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: per-resource values of global configs, kept in the ResourceConfigVO table; the boot binds the GlobalConfig fields of each @GlobalConfigDefinition class that carry @BindResourceConfig. */
package org.fenlario.resourceconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.fenlario.core.Platform;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.OperationFailureException;

public class ResourceConfigFacadeImpl implements ResourceConfigFacade {
    private final Map<String, ResourceConfig> configs = new ConcurrentHashMap<>();

    @Override
    public <T> T getResourceConfigValueByResourceType(GlobalConfig config, String resourceUuid, String resourceType, Class<T> type) {
        String value = Q.New(ResourceConfigVO.class)
                .eq(ResourceConfigVO_.category, config.getCategory())
                .eq(ResourceConfigVO_.name, config.getName())
                .eq(ResourceConfigVO_.resourceUuid, resourceUuid)
                .eq(ResourceConfigVO_.resourceType, resourceType)
                .select(ResourceConfigVO_.value)
                .findValue();
        if (value == null) {
            return config.value(type);
        }
        return config.convert(value, type);
    }

    @Override
    public ResourceConfig getResourceConfig(String identity) {
        ResourceConfig config = configs.get(identity);
        if (config == null) {
            throw new OperationFailureException(Platform.operr("global config[%s] is not bound to any resource", identity));
        }
        return config;
    }

    /** Binds the GlobalConfig fields of a @GlobalConfigDefinition class that carry @BindResourceConfig; the boot calls it. */
    public void bind(Class<?> definitionClass) {
        for (Field f : definitionClass.getDeclaredFields()) {
            BindResourceConfig bind = f.getAnnotation(BindResourceConfig.class);
            if (bind == null || !Modifier.isStatic(f.getModifiers()) || !GlobalConfig.class.isAssignableFrom(f.getType())) {
                continue;
            }
            try {
                f.setAccessible(true);
                GlobalConfig gc = (GlobalConfig) f.get(null);
                configs.put(gc.getIdentity(), new ResourceConfig(gc, bind.value().getSimpleName()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(String.format("cannot read global config %s.%s", definitionClass.getName(), f.getName()), e);
            }
        }
    }
}
