/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a message whose sender waits for a reply. */
package org.fenlario.header.message;

public abstract class NeedReplyMessage extends Message {
}
