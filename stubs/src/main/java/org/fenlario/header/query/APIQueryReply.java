/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the reply to a query API message. */
package org.fenlario.header.query;

import org.fenlario.header.message.APIReply;

public class APIQueryReply extends APIReply {
}
