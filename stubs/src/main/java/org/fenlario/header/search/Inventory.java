/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: names the table row class an inventory is made from. */
package org.fenlario.header.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inventory {
    Class mappingVOClass();
}
