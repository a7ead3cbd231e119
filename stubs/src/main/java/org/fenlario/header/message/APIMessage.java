/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a message a user sends through the API. */
package org.fenlario.header.message;

public abstract class APIMessage extends NeedReplyMessage {
}
