/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of EventSubscriptionLabelVO, filled by Hibernate at boot. */
package org.fenlario.zwatch.alarm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EventSubscriptionLabelVO.class)
public class EventSubscriptionLabelVO_ extends LabelAO_ {
    public static volatile SingularAttribute<EventSubscriptionLabelVO, String> subscriptionUuid;
}
