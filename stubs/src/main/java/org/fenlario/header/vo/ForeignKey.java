/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a column that refers to another table's row. */
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignKey {
    Class parentEntityClass();

    String parentKey();

    ReferenceOption onDeleteAction() default ReferenceOption.RESTRICT;

    enum ReferenceOption {
        RESTRICT,
        CASCADE
    }
}
