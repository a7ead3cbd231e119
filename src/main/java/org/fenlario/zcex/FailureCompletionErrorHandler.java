/*
 * A flow error handler that passes the workflow's error to a Completion. handle sets the thread
 * context, stores itself, the error code and the data in a three-slot state array, and hands a
 * closure to the async backup aspect, which calls handle_aroundBody0. That body only calls
 * completion.fail. It mirrors the success done handler but carries one more slot.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class FailureCompletionErrorHandler extends FlowErrorHandler {
    private final ZceXManager manager;
    private final Completion completion;

    FailureCompletionErrorHandler(ZceXManager manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, Completion completion) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot order must match the closure's casts: 1 is the ErrorCode and 2 is the Map.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = errCode;
        state[2] = data;
        // the body runs inside the async backup aspect
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new FailureCompletionErrorHandlerClosure(state));
    }

    static final void handle_aroundBody0(FailureCompletionErrorHandler handler, ErrorCode errCode, Map data) {
        // The flow's error code is forwarded unchanged; the data map is unused.
        handler.completion.fail(errCode);
    }
}
