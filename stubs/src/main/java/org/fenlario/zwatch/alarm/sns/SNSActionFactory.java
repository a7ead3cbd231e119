/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the action of a subscription that sends through the notification service; its action type. */
package org.fenlario.zwatch.alarm.sns;

public class SNSActionFactory {
    public static final String type = "sns";
}
