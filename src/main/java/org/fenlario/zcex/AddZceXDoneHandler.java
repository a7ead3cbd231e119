/*
 * Publishes the stored add event on the manager's bus once the flow chain finishes without error.
 * handle first runs the thread-context before-advice, then passes itself and the data map to the
 * AsyncBackupAspect around-advice, and that advice's closure calls handle_aroundBody0.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.zcex.api.APIAddZceXEvent;

class AddZceXDoneHandler extends FlowDoneHandler {
    final ZceXManager manager;
    private final APIAddZceXEvent event;

    AddZceXDoneHandler(ZceXManager manager, AsyncBackup backup, AsyncBackup[] backups, APIAddZceXEvent apiAddZceXEvent){
        super(backup, backups);
        this.manager = manager;
        this.event = apiAddZceXEvent;
        // The thread-context after-advice is called last in the constructor, so it runs only after
        // manager and event have both been assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new AddZceXDoneHandlerClosure(args));
    }

    /**
     * The data map is ignored, and this handler never sets an error on the event before publishing
     * it.
     */
    static final void handle_aroundBody0(AddZceXDoneHandler self, Map data) {
        self.manager.bus.publish(self.event);
    }
}
