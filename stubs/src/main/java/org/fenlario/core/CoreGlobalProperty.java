/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the platform's own global properties. */
package org.fenlario.core;

@GlobalPropertyDefinition
public class CoreGlobalProperty {
    @GlobalProperty(name = "unitTestOn", defaultValue = "false")
    public static boolean UNIT_TEST_ON = false;
}
