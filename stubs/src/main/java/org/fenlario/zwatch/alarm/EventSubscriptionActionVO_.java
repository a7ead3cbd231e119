/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of EventSubscriptionActionVO, filled by Hibernate at boot. */
package org.fenlario.zwatch.alarm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EventSubscriptionActionVO.class)
public class EventSubscriptionActionVO_ {
    public static volatile SingularAttribute<EventSubscriptionActionVO, String> subscriptionUuid;
    public static volatile SingularAttribute<EventSubscriptionActionVO, String> actionUuid;
}
