// Stand-in for the fenlario platform that loads the plug-in: hands out the platform logger
// (CLogger) named after the given class.
package org.fenlario.utils;

import org.fenlario.utils.logging.CLogger;

public class Utils {
    public static CLogger getLogger(Class<?> clazz) {
        return new CLogger(clazz.getName());
    }
}
