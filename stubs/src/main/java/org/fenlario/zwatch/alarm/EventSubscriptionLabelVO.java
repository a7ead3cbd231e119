/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a label that narrows which events a subscription takes. */
package org.fenlario.zwatch.alarm;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class EventSubscriptionLabelVO extends LabelAO {
    @Column
    private String subscriptionUuid;

    public String getSubscriptionUuid() {
        return subscriptionUuid;
    }

    public void setSubscriptionUuid(String subscriptionUuid) {
        this.subscriptionUuid = subscriptionUuid;
    }
}
