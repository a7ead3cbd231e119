/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: says how a reply or event maps to a REST body. */
package org.fenlario.header.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestResponse {
    String allTo() default "";

    String[] fieldsTo() default {};
}
