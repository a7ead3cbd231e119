/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the roles a management node can have. */
package org.fenlario.zsv.core.header;

public enum ManagementNodeRole {
    zsv
}
