/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the formats an uploaded license file can have. */
package org.fenlario.license;

public enum LicenseFormat {
    Tarball,
    Plain
}
