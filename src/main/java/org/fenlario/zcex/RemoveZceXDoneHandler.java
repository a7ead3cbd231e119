/*
 * Publishes the stored remove event on the manager's bus once the removal flow chain finishes
 * without error. handle first runs the thread-context before-advice, then gives itself and the
 * data map to the AsyncBackupAspect around-advice. That advice's closure,
 * RemoveZceXDoneHandlerClosure, calls handle_aroundBody0.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.zcex.api.APIRemoveZceXEvent;

class RemoveZceXDoneHandler extends FlowDoneHandler {
    final ZceXManager manager;
    private final APIRemoveZceXEvent event;

    RemoveZceXDoneHandler(ZceXManager manager, AsyncBackup backup, AsyncBackup[] backups, APIRemoveZceXEvent apiRemoveZceXEvent){
        super(backup, backups);
        this.manager = manager;
        this.event = apiRemoveZceXEvent;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds this handler and slot 1 the map, matching the indexes the closure casts.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new RemoveZceXDoneHandlerClosure(args));
    }

    static final void handle_aroundBody0(RemoveZceXDoneHandler self, Map data) {
        // The map is not used, and no error is set on the event on this success path.
        self.manager.bus.publish(self.event);
    }
}
