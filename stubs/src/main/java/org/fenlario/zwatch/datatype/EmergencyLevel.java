/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: how urgent an alarm or event subscription is. */
package org.fenlario.zwatch.datatype;

public enum EmergencyLevel {
    Important
}
