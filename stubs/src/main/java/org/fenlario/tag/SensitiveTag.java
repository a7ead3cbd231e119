/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: marks a system tag whose value is a secret. */
package org.fenlario.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SensitiveTag {
}
