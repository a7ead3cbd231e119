/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: says how an API message maps to a REST call. */
package org.fenlario.header.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.http.HttpMethod;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestRequest {
    String path();

    HttpMethod method();

    Class responseClass();

    String parameterName() default "";

    boolean isAction() default false;

    String[] optionalPaths() default {};
}
