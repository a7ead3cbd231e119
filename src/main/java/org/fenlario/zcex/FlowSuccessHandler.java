/*
 * Ends a workflow on success by calling success on the given Completion. It follows the same
 * pattern as FlowFailureHandler: the constructor applies HasThreadContextAspect's after advice.
 * handle applies SetThreadContextAspect's before advice, then runs handleBody through
 * AsyncBackupAspect's around advice with FlowSuccessHandlerAjcClosure1.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class FlowSuccessHandler extends FlowDoneHandler {

    final ZceXManager zceXManager;

    private final Completion completion;

    FlowSuccessHandler(ZceXManager zceXManager, AsyncBackup backup, AsyncBackup[] othersToBackup, Completion completion) {
        super(backup, othersToBackup);

        this.zceXManager = zceXManager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        // restore thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Index 1 holds the flow data that the closure reads back.
        Object[] args = new Object[]{this, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new FlowSuccessHandlerAjcClosure1(args));
    }

    /**
     * The flow data is not used; only the completion is signalled.
     */
    static final void handleBody(FlowSuccessHandler handler, Map data) {
        handler.completion.success();
    }

}
