/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a platform license, handed to plug-ins as related licenses. */
package org.fenlario.license;

public class LicenseInfo {
}
