/*
 * Marks the stored remove event as failed and publishes it when the removal flow chain ends in
 * error. handle runs the thread-context before-advice. It then packs itself, the error code and
 * the data map into a three-slot array for the AsyncBackupAspect around-advice, whose closure
 * RemoveZceXErrorHandlerClosure calls handle_aroundBody0.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIRemoveZceXEvent;

class RemoveZceXErrorHandler extends FlowErrorHandler {
    final ZceXManager manager;
    private final APIRemoveZceXEvent event;

    RemoveZceXErrorHandler(ZceXManager manager, AsyncBackup backup, AsyncBackup[] backups, APIRemoveZceXEvent apiRemoveZceXEvent){
        super(backup, backups);
        this.manager = manager;
        this.event = apiRemoveZceXEvent;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errorCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Index 1 must hold the error code and index 2 the map, because the closure casts those
        // slots to ErrorCode and Map.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = errorCode;
        args[2] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new RemoveZceXErrorHandlerClosure(args));
    }

    static final void handle_aroundBody0(RemoveZceXErrorHandler self, ErrorCode errorCode, Map data) {
        // setError comes before publish, so the removal event leaves on the bus already carrying
        // the failure.
        self.event.setError(errorCode);
        self.manager.bus.publish(self.event);
    }
}
