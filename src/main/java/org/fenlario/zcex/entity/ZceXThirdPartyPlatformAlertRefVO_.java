/*
 * JPA static metamodel for the link entity; the provider fills these attributes at runtime for
 * type-checked criteria queries, so their names must match the entity's fields.
 */
package org.fenlario.zcex.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ZceXThirdPartyPlatformAlertRefVO.class)
public class ZceXThirdPartyPlatformAlertRefVO_ {
    /**
     * Typed as Long, the boxed form of the entity's primitive long id.
     */
    public static volatile SingularAttribute<ZceXThirdPartyPlatformAlertRefVO, Long> id;
    public static volatile SingularAttribute<ZceXThirdPartyPlatformAlertRefVO, String> zceXUuid;
    public static volatile SingularAttribute<ZceXThirdPartyPlatformAlertRefVO, String> thirdPartyPlatformUuid;
    public static volatile SingularAttribute<ZceXThirdPartyPlatformAlertRefVO, Timestamp> createDate;
}
