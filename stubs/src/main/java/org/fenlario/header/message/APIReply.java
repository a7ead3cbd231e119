/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the reply to an API message. */
package org.fenlario.header.message;

public class APIReply extends MessageReply {
}
