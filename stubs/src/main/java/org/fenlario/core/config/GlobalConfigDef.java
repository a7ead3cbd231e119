/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the default, type and description of a global config held in a static field. */
package org.fenlario.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigDef {
    String defaultValue() default "";

    Class type() default String.class;

    String description() default "";
}
