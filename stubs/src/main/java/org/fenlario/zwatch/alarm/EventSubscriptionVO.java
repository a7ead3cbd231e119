/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a zwatch subscription to an event of a namespace. */
package org.fenlario.zwatch.alarm;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;
import org.fenlario.zwatch.datatype.EmergencyLevel;

/**
 * A JPA entity extending ResourceVO with a subscription's name, event, namespace and account, plus
 * its state and emergency level, both stored as enum names rather than ordinals.
 */
@Entity
@Table
public class EventSubscriptionVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String eventName;
    @Column
    private String namespace;
    @Column
    @Enumerated(EnumType.STRING)
    private EventSubscriptionState state;
    @Column
    private String accountUuid;
    @Column
    @Enumerated(EnumType.STRING)
    private EmergencyLevel emergencyLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public EventSubscriptionState getState() {
        return state;
    }

    public void setState(EventSubscriptionState state) {
        this.state = state;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public EmergencyLevel getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(EmergencyLevel emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }
}
