/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: names the SDK package of an API. */
package org.fenlario.header.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SDKPackage {
    String packageName();
}
