/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: per-resource values of global configs, kept in the ResourceConfigVO table; the bound configs are found by scanning org.fenlario for @GlobalConfigDefinition classes whose GlobalConfig fields carry @BindResourceConfig. */
package org.fenlario.resourceconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.fenlario.core.Platform;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.OperationFailureException;

public class ResourceConfigFacadeImpl implements ResourceConfigFacade {
    private Map<String, ResourceConfig> configs;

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
        return convert(config, value, type);
    }

    @Override
    public ResourceConfig getResourceConfig(String identity) {
        ResourceConfig config = getConfigs().get(identity);
        if (config == null) {
            throw new OperationFailureException(Platform.operr("global config[%s] is not bound to any resource", identity));
        }
        return config;
    }

    private synchronized Map<String, ResourceConfig> getConfigs() {
        if (configs != null) {
            return configs;
        }

        Map<String, ResourceConfig> found = new HashMap<>();
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(GlobalConfigDefinition.class));
        for (BeanDefinition bd : scanner.findCandidateComponents("org.fenlario")) {
            Class<?> clz;
            try {
                clz = Class.forName(bd.getBeanClassName(), true, ResourceConfigFacadeImpl.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(String.format("cannot load global config class %s", bd.getBeanClassName()), e);
            }
            for (Field f : clz.getDeclaredFields()) {
                BindResourceConfig bind = f.getAnnotation(BindResourceConfig.class);
                if (bind == null || !Modifier.isStatic(f.getModifiers()) || !GlobalConfig.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    GlobalConfig gc = (GlobalConfig) f.get(null);
                    found.put(gc.getIdentity(), new ResourceConfig(gc, bind.value().getSimpleName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(String.format("cannot read global config %s.%s", clz.getName(), f.getName()), e);
                }
            }
        }
        configs = found;
        return configs;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T convert(GlobalConfig config, String value, Class<T> type) {
        Object v;
        if (type == String.class || type == Object.class) {
            v = value;
        } else if (type == Boolean.class || type == boolean.class) {
            v = Boolean.valueOf(value.trim());
        } else if (type == Integer.class || type == int.class) {
            v = Integer.valueOf(value.trim());
        } else if (type == Long.class || type == long.class) {
            v = Long.valueOf(value.trim());
        } else if (type == Double.class || type == double.class) {
            v = Double.valueOf(value.trim());
        } else if (type.isEnum()) {
            v = Enum.valueOf((Class<? extends Enum>) type, value.trim());
        } else {
            throw new OperationFailureException(Platform.operr("resource config %s cannot be read as %s", config.getIdentity(), type.getName()));
        }
        return (T) v;
    }
}
