// Stand-in for the fenlario platform that loads the plug-in: createFixedUuid gives a stable
// uuid (32 hex digits, no dashes) derived from the class name, the same on every run.
package org.fenlario.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class StringDSL {
    public static String createFixedUuid(Class<?> clazz) {
        return UUID.nameUUIDFromBytes(clazz.getName().getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }
}
