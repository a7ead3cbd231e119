/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a plug-in that installs, uninstalls and cleans software packages of its own type. */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.SessionInventory;

public interface SoftwarePackageExtensionPoint {
    String getSoftwarePackageType();

    boolean isInstalledAndUnmanagedByMn();

    void installSoftwarePackage(SoftwarePackageVO softwarePackageVO, String config, SessionInventory session,
                                Completion completion);

    void uninstallSoftwarePackage(SoftwarePackageVO softwarePackageVO, Completion completion);

    void cleanSoftwarePackage(SoftwarePackageVO softwarePackageVO, Completion completion);
}
