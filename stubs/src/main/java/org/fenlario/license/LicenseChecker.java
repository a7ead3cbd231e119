/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: tells a gzip tarball license (magic bytes 0x1f 0x8b) from a plain one. */
package org.fenlario.license;

public class LicenseChecker {
    public static LicenseFormat verifyLicenseFormat(byte[] license) {
        if (license != null && license.length >= 2 && license[0] == (byte) 0x1f && license[1] == (byte) 0x8b) {
            return LicenseFormat.Tarball;
        }
        return LicenseFormat.Plain;
    }
}
