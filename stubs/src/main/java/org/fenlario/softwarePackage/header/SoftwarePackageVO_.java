/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of SoftwarePackageVO, filled by Hibernate at boot. */
package org.fenlario.softwarePackage.header;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(SoftwarePackageVO.class)
public class SoftwarePackageVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<SoftwarePackageVO, String> name;
    public static volatile SingularAttribute<SoftwarePackageVO, String> type;
    public static volatile SingularAttribute<SoftwarePackageVO, String> status;
    public static volatile SingularAttribute<SoftwarePackageVO, String> installPath;
    public static volatile SingularAttribute<SoftwarePackageVO, String> unzipInstallPath;
    public static volatile SingularAttribute<SoftwarePackageVO, String> managementNodeUuid;
}
