// Stand-in for the fenlario platform that loads the plug-in: syntax checks for addresses.
// isIpAddress: an IPv4 dotted quad, each part 0-255 in decimal without leading zeros.
// isHostname: an RFC-1123 host name (labels of 1-63 letters, digits or '-', not starting or
// ending with '-', separated by dots, at most 253 characters, no trailing dot). Null is neither.
package org.fenlario.utils.network;

import java.util.regex.Pattern;

public class NetworkUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])");
    private static final Pattern HOSTNAME = Pattern.compile(
            "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*");

    public static boolean isIpAddress(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isHostname(String hostname) {
        return hostname != null && hostname.length() <= 253 && HOSTNAME.matcher(hostname).matches();
    }
}
