/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an API message answered by a reply rather than an event. */
package org.fenlario.header.message;

public abstract class APISyncCallMessage extends APIMessage {
}
