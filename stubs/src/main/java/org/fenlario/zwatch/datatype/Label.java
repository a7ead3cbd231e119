/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a label filter of a subscription; here only its operators. */
package org.fenlario.zwatch.datatype;

public class Label {
    public enum Operator {
        Equal
    }
}
