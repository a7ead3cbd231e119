/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: static helpers for errors, uuids, i18n, and the Spring context the boot hands over. */
package org.fenlario.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IllegalFormatException;
import java.util.UUID;
import java.util.function.Supplier;

import org.fenlario.header.errorcode.ErrorCode;
import org.springframework.context.ApplicationContext;

public class Platform {
    private static volatile ApplicationContext applicationContext;

    public static void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return null;
        }
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt;
        }
    }

    public static ErrorCode err(Enum code, String fmt, Object... args) {
        return new ErrorCode(code.toString(), "An error occurred", format(fmt, args));
    }

    public static ErrorCode operr(String fmt, Object... args) {
        return new ErrorCode("SYS.1006", "An operation failed", format(fmt, args));
    }

    public static ErrorCode argerr(String fmt, Object... args) {
        return new ErrorCode("SYS.1007", "One or more API argument is invalid", format(fmt, args));
    }

    public static ErrorCode multiErr(Collection<ErrorCode> errors, String details) {
        ErrorCode error = operr("%s", details);
        if (errors != null && !errors.isEmpty()) {
            error.withCause(errors.iterator().next());
            error.withOpaque("errors", new ArrayList<>(errors));
        }
        return error;
    }

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static <T> T New(Supplier<T> factory) {
        T obj = factory.get();
        ApplicationContext context = applicationContext;
        if (context != null && obj != null) {
            context.getAutowireCapableBeanFactory().autowireBean(obj);
        }
        return obj;
    }

    public static String i18n(String text) {
        return text;
    }

    public static ComponentLoader getComponentLoader() {
        return new ComponentLoader();
    }

    public static class ComponentLoader {
        public <T> T getComponent(Class<T> clazz) {
            ApplicationContext context = applicationContext;
            if (context == null) {
                throw new IllegalStateException(String.format("no application context to find a component of %s", clazz.getName()));
            }
            return context.getBean(clazz);
        }
    }
}
