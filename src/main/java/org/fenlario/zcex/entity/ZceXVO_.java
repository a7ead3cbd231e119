/*
 * JPA static metamodel for ZceXVO; extending ResourceVO_ makes the inherited resource attributes
 * usable too, and the provider fills these fields at runtime.
 */
package org.fenlario.zcex.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(ZceXVO.class)
public class ZceXVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<ZceXVO, String> name;
    public static volatile SingularAttribute<ZceXVO, String> managementIp;
    public static volatile SingularAttribute<ZceXVO, Integer> apiPort;
    public static volatile SingularAttribute<ZceXVO, Timestamp> createDate;
    public static volatile SingularAttribute<ZceXVO, Timestamp> lastOpDate;
}
