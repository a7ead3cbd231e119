/*
 * A flow error handler that marks the capability reply with the chain's error and sends it back
 * for the original message through the manager's bus. Like the other handlers, handle sets the
 * thread context, then runs its body inside the async backup aspect through a closure that reads
 * the error from state slot 1. Its constructor takes reply before msg, the reverse of the done
 * handler's order.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;

class CapabilityReplyErrorHandler extends FlowErrorHandler {
    private final ZceXManager manager;
    private final APIGetZceXCapabilityReply reply;
    private final APIGetZceXCapabilityMsg msg;

    CapabilityReplyErrorHandler(ZceXManager manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups,
                                APIGetZceXCapabilityReply reply, APIGetZceXCapabilityMsg msg) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.reply = reply;
        this.msg = msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = errCode;
        state[2] = data;
        // the body runs inside the async backup aspect
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new CapabilityReplyErrorHandlerClosure(state));
    }

    static final void handle_aroundBody0(CapabilityReplyErrorHandler handler, ErrorCode errCode, Map data) {
        // The error is set on the same reply the flows were filling, so any sections already
        // written travel with it; it must be set before bus.reply is called so the sent reply
        // carries the error.
        handler.reply.setError(errCode);
        handler.manager.bus.reply(handler.msg, handler.reply);
    }
}
