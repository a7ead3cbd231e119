/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a query message that the host's query part answers from the inventory's table. */
package org.fenlario.header.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoQuery {
    Class replyClass();

    Class inventoryClass();
}
