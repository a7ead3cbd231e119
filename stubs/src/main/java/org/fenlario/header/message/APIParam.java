/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the checks the API mediator makes on a field of an API message. */
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface APIParam {
    boolean required() default true;

    boolean emptyString() default true;

    int maxLength() default Integer.MIN_VALUE;

    int minLength() default 0;

    long[] numberRange() default {};

    Class resourceType() default Object.class;

    boolean successIfResourceNotExisting() default false;

    boolean nullElements() default false;
}
