/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: marks a handler that runs one at a time per signature (not woven here). */
package org.fenlario.core.thread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SyncThread {
    String signature() default "";
}
