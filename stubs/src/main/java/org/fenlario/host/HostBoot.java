/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: its boot. It reads the global
 * properties and configs, builds one Spring context from the stand-in's beans (host.xml) and the
 * plug-in's config (springConfigXml/*.xml), saves this management node, registers every service on
 * the bus and starts every component. */
package org.fenlario.host;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.Component;
import org.fenlario.header.Service;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.resourceconfig.ResourceConfigFacadeImpl;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class HostBoot {
    private static final CLogger logger = Utils.getLogger(HostBoot.class);

    public static GenericXmlApplicationContext boot() {
        for (Class<?> clz : scan(GlobalPropertyDefinition.class)) {
            loadGlobalProperties(clz);
        }
        List<Class<?>> configClasses = scan(GlobalConfigDefinition.class);
        for (Class<?> clz : configClasses) {
            GlobalConfig.load(clz);
        }

        GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
        ctx.load("classpath:host.xml", "classpath*:springConfigXml/*.xml");
        ctx.refresh();
        Platform.setApplicationContext(ctx);
        ResourceConfigFacadeImpl resourceConfigFacade = ctx.getBean(ResourceConfigFacadeImpl.class);
        for (Class<?> clz : configClasses) {
            resourceConfigFacade.bind(clz);
        }

        ManagementNodeVO node = new ManagementNodeVO();
        node.setUuid(Platform.getUuid());
        node.setHostName(managementNodeHostName());
        ctx.getBean(DatabaseFacade.class).persist(node);

        CloudBus bus = ctx.getBean(CloudBus.class);
        for (Service service : ctx.getBeansOfType(Service.class).values()) {
            bus.registerService(service);
        }
        for (Map.Entry<String, Component> e : ctx.getBeansOfType(Component.class).entrySet()) {
            logger.info(String.format("starting component %s", e.getKey()));
            e.getValue().start();
        }
        return ctx;
    }

    /** This management node's host name, from the system property managementNode.hostName. */
    public static String managementNodeHostName() {
        return System.getProperty("managementNode.hostName", "127.0.0.1");
    }

    private static void loadGlobalProperties(Class<?> clz) {
        for (Field f : clz.getDeclaredFields()) {
            GlobalProperty at = f.getAnnotation(GlobalProperty.class);
            if (at == null) {
                continue;
            }
            String value = System.getProperty(at.name(), at.defaultValue());
            try {
                f.setAccessible(true);
                if (f.getType() == boolean.class || f.getType() == Boolean.class) {
                    f.set(null, Boolean.valueOf(value));
                } else if (f.getType() == int.class || f.getType() == Integer.class) {
                    f.set(null, Integer.valueOf(value));
                } else {
                    f.set(null, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<Class<?>> scan(Class<? extends Annotation> annotation) {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(annotation));
        List<Class<?>> ret = new ArrayList<>();
        for (BeanDefinition bd : scanner.findCandidateComponents("org.fenlario")) {
            try {
                ret.add(Class.forName(bd.getBeanClassName()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return ret;
    }
}
