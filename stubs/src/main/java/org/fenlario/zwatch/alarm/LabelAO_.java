/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of LabelAO, filled by Hibernate at boot. */
package org.fenlario.zwatch.alarm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.zwatch.datatype.Label;

@StaticMetamodel(LabelAO.class)
public class LabelAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<LabelAO, String> key;
    public static volatile SingularAttribute<LabelAO, String> value;
    public static volatile SingularAttribute<LabelAO, Label.Operator> operator;
}
