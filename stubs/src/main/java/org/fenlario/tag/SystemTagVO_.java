/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of SystemTagVO, filled by Hibernate at boot. */
package org.fenlario.tag;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SystemTagVO.class)
public class SystemTagVO_ {
    public static volatile SingularAttribute<SystemTagVO, Long> id;
    public static volatile SingularAttribute<SystemTagVO, String> resourceUuid;
    public static volatile SingularAttribute<SystemTagVO, String> resourceType;
    public static volatile SingularAttribute<SystemTagVO, String> tag;
}
