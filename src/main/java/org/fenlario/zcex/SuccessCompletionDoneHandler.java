/*
 * A flow done handler that signals success to a Completion once the workflow finishes. handle
 * first sets the thread context, then packs itself and the data into a state array and gives a
 * closure to the async backup aspect, which runs handle_aroundBody0 to call completion.success().
 * The constructor passes the backups to the superclass before registering with the thread-context
 * aspect.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class SuccessCompletionDoneHandler extends FlowDoneHandler {
    private final ZceXManager manager;
    private final Completion completion;

    SuccessCompletionDoneHandler(ZceXManager manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, Completion completion) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds this handler and slot 1 the flow data; the closure reads only slot 1 and
        // gets the handler from run's args.
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = data;
        // the body runs inside the async backup aspect
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new SuccessCompletionDoneHandlerClosure(state));
    }

    static final void handle_aroundBody0(SuccessCompletionDoneHandler handler, Map data) {
        // The flow data is ignored, because success carries no value.
        handler.completion.success();
    }
}
