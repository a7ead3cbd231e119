/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of ResourceVO, filled by Hibernate at boot. */
package org.fenlario.header.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ResourceVO.class)
public class ResourceVO_ {
    public static volatile SingularAttribute<ResourceVO, String> uuid;
}
