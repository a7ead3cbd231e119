/*
 * Ends a workflow on error by failing the given Completion with the flow's error code. The
 * constructor ends by applying HasThreadContextAspect's after advice to the handler. handle
 * applies SetThreadContextAspect's before advice, then runs handleBody inside AsyncBackupAspect's
 * around advice by way of FlowFailureHandlerAjcClosure1.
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

class FlowFailureHandler extends FlowErrorHandler {

    final ZceXManager zceXManager;

    private final Completion completion;

    FlowFailureHandler(ZceXManager zceXManager, AsyncBackup backup, AsyncBackup[] othersToBackup, Completion completion) {
        super(backup, othersToBackup);

        this.zceXManager = zceXManager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        // restore thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads values back from this array by index, so the order this, errCode, data
        // must stay as it is: errCode at 1, data at 2.
        Object[] args = new Object[]{this, errCode, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new FlowFailureHandlerAjcClosure1(args));
    }

    /**
     * Only the error code is passed on to the completion; the flow data is ignored.
     */
    static final void handleBody(FlowFailureHandler handler, ErrorCode errCode, Map data) {
        handler.completion.fail(errCode);
    }

}
