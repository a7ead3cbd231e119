/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the time an API message may take. */
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultTimeout {
    java.util.concurrent.TimeUnit timeunit();

    long value();
}
