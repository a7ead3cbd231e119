/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: binds a global config to a resource class, so each resource of that class can have its own value. */
package org.fenlario.resourceconfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindResourceConfig {
    Class<?> value();
}
