/*
 * A flow done handler that sends the capability reply back to the requesting message through the
 * manager's bus once the flow chain succeeds. The reply is sent as the flows left it, so any
 * section a flow skipped or failed to fill is simply absent. handle sets the thread context, saves
 * itself and the data in a state array, and lets the async backup aspect run handle_aroundBody0
 * through a closure.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;

class CapabilityReplyDoneHandler extends FlowDoneHandler {
    private final ZceXManager manager;
    private final APIGetZceXCapabilityMsg msg;
    private final APIGetZceXCapabilityReply reply;

    CapabilityReplyDoneHandler(ZceXManager manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, APIGetZceXCapabilityMsg msg, APIGetZceXCapabilityReply reply) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.msg = msg;
        this.reply = reply;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = data;
        // the body runs inside the async backup aspect
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new CapabilityReplyDoneHandlerClosure(state));
    }

    static final void handle_aroundBody0(CapabilityReplyDoneHandler handler, Map data) {
        // Replies to the original msg, so the answer goes to the original caller; the data map is
        // not used.
        handler.manager.bus.reply(handler.msg, handler.reply);
    }
}
