/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the kinds of plug-in licenses. */
package org.fenlario.license;

public enum AdditionalLicenseType {
    zcex
}
