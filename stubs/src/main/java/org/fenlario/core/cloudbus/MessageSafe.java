/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: marks a message handler whose exceptions the bus turns into error replies. */
package org.fenlario.core.cloudbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageSafe {
}
