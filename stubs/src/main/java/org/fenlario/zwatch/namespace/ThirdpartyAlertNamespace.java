/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the zwatch namespace of alerts pushed by third-party platforms, and its one event. */
package org.fenlario.zwatch.namespace;

public class ThirdpartyAlertNamespace {
    public static final String NAME = "Fenlario/ThirdpartyAlert";

    public String getName() {
        return NAME;
    }

    public static class ThirdpartyAlert {
        public static String getName() {
            return "ThirdpartyAlert";
        }
    }
}
