/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: marks a class that holds @GlobalProperty fields. */
package org.fenlario.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalPropertyDefinition {
}
