/*
 * Marks the stored add event as failed and publishes it when the flow chain ends in error. handle
 * runs the thread-context before-advice. It then packs itself, the error code and the data map
 * into a three-slot array and hands that to the AsyncBackupAspect around-advice, whose closure
 * calls handle_aroundBody0.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIAddZceXEvent;

class AddZceXErrorHandler extends FlowErrorHandler {
    final ZceXManager manager;
    private final APIAddZceXEvent event;

    AddZceXErrorHandler(ZceXManager manager, AsyncBackup backup, AsyncBackup[] backups, APIAddZceXEvent apiAddZceXEvent){
        super(backup, backups);
        this.manager = manager;
        this.event = apiAddZceXEvent;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errorCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The slot order must match AddZceXErrorHandlerClosure.run, which casts index 1 to
        // ErrorCode and index 2 to Map; a different order would fail with a ClassCastException.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = errorCode;
        args[2] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new AddZceXErrorHandlerClosure(args));
    }

    static final void handle_aroundBody0(AddZceXErrorHandler self, ErrorCode errorCode, Map data) {
        // The error is set before publishing, so the event that goes out on the bus already
        // carries it.
        self.event.setError(errorCode);
        self.manager.bus.publish(self.event);
    }
}
