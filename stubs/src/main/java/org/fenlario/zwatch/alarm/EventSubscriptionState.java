/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the states of an event subscription. */
package org.fenlario.zwatch.alarm;

public enum EventSubscriptionState {
    Enabled
}
