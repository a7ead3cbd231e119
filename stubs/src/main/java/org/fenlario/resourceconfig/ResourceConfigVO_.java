/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of ResourceConfigVO, filled by Hibernate at boot. */
package org.fenlario.resourceconfig;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ResourceConfigVO.class)
public class ResourceConfigVO_ {
    public static volatile SingularAttribute<ResourceConfigVO, Long> id;
    public static volatile SingularAttribute<ResourceConfigVO, String> resourceUuid;
    public static volatile SingularAttribute<ResourceConfigVO, String> resourceType;
    public static volatile SingularAttribute<ResourceConfigVO, String> category;
    public static volatile SingularAttribute<ResourceConfigVO, String> name;
    public static volatile SingularAttribute<ResourceConfigVO, String> value;
}
