/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the states of an uploaded software package (kept as text in SoftwarePackageVO.status). */
package org.fenlario.softwarePackage;

public enum SoftwarePackageStatus {
    Installed,
    InstallFailed,
    Initializing,
    InitializeFailed,
    Initialized
}
