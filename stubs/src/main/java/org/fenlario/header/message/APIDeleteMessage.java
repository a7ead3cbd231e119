/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an API message that deletes a resource. */
package org.fenlario.header.message;

public abstract class APIDeleteMessage extends APIMessage {
}
