/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a plug-in that recognises an uploaded package and gives its real type (null if not its own). */
package org.fenlario.softwarePackage.header;

public interface UploadSoftwarePackageExtensionPoint {
    String resolveAndPrepareActualType(String type, String installPath, String unzipInstallPath);
}
