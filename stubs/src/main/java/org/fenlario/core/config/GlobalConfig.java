/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a global config known by category and name; its value is the stored one, else a system property named by its identity, else the @GlobalConfigDef default. */
package org.fenlario.core.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalConfig {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();
    private static final Map<String, String> DEFAULTS = new ConcurrentHashMap<>();

    private final String category;
    private final String name;
    // the class whose static initializer made this config; its @GlobalConfigDef field gives the default
    private final String declaringClassName;

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
        StackTraceElement[] stack = new Throwable().getStackTrace();
        this.declaringClassName = stack.length > 1 ? stack[1].getClassName() : null;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return category + "." + name;
    }

    public static void load(Class<?> definitionClass) {
        for (Field field : definitionClass.getDeclaredFields()) {
            GlobalConfigDef def = field.getAnnotation(GlobalConfigDef.class);
            if (def == null || !Modifier.isStatic(field.getModifiers()) || !GlobalConfig.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                GlobalConfig config = (GlobalConfig) field.get(null);
                if (config != null) {
                    DEFAULTS.put(config.getIdentity(), def.defaultValue());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(String.format("cannot read global config field %s.%s", definitionClass.getName(), field.getName()), e);
            }
        }
    }

    public String getDefaultValue() {
        String identity = getIdentity();
        if (!DEFAULTS.containsKey(identity) && declaringClassName != null) {
            try {
                load(Class.forName(declaringClassName, false, GlobalConfig.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // no declaring class to read the default from
            }
        }
        // an empty default means the config has none
        String value = DEFAULTS.get(identity);
        return value == null || value.isEmpty() ? null : value;
    }

    public void updateValue(Object value) {
        if (value == null) {
            VALUES.remove(getIdentity());
        } else {
            VALUES.put(getIdentity(), String.valueOf(value));
        }
    }

    public <T> T value(Class<T> type) {
        String raw = VALUES.get(getIdentity());
        if (raw == null) {
            raw = System.getProperty(getIdentity());
        }
        if (raw == null) {
            raw = getDefaultValue();
        }
        return convert(raw, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T convert(String raw, Class<T> type) {
        if (raw == null) {
            return null;
        }
        Object v;
        if (type == String.class || type == Object.class) {
            v = raw;
        } else if (type == Boolean.class || type == boolean.class) {
            v = Boolean.valueOf(raw.trim());
        } else if (type == Integer.class || type == int.class) {
            v = Integer.valueOf(raw.trim());
        } else if (type == Long.class || type == long.class) {
            v = Long.valueOf(raw.trim());
        } else if (type == Double.class || type == double.class) {
            v = Double.valueOf(raw.trim());
        } else if (type == Float.class || type == float.class) {
            v = Float.valueOf(raw.trim());
        } else if (type.isEnum()) {
            v = Enum.valueOf((Class<? extends Enum>) type, raw.trim());
        } else {
            throw new IllegalArgumentException(String.format("global config %s cannot be read as %s", getIdentity(), type.getName()));
        }
        return (T) v;
    }

    @Override
    public String toString() {
        return getIdentity();
    }
}
