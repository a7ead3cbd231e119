/*
 * Carries no fields; its base class makes it expect a reply.
 */
package org.fenlario.zcex.message;

import org.fenlario.header.message.NeedReplyMessage;

public class CheckZceXClientMsg extends NeedReplyMessage {

}
