/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: names the rows a table row leads to. */
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityGraph {
    Neighbour[] friends() default {};

    @Retention(RetentionPolicy.RUNTIME)
    @interface Neighbour {
        Class type();

        String myField();

        String targetField();
    }
}
