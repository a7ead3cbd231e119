/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of HostAO, filled by Hibernate at boot. */
package org.fenlario.header.host;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(HostAO.class)
public class HostAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<HostAO, String> managementIp;
}
