/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: asks a management node's zsv service which roles it has and whether it is also a host. */
package org.fenlario.zsv.core.header;

import org.fenlario.header.message.NeedReplyMessage;

public class GetManagementNodeRolesMsg extends NeedReplyMessage {
}
