// Stand-in for the fenlario platform that loads the plug-in: a runtime check that throws an
// IllegalStateException with the given message when the condition is false.
package org.fenlario.utils;

public class DebugUtils {
    public static void Assert(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
