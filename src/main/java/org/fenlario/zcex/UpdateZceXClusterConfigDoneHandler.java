/*
 * Turns the end of a flow into success of the Completion given at construction. handle runs the
 * thread-context before-advice, then passes itself and the data to AsyncBackupAspect's
 * around-advice through UpdateZceXClusterConfigDoneHandlerClosure, whose run calls
 * handle_aroundBody0.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class UpdateZceXClusterConfigDoneHandler extends FlowDoneHandler {
	final ZceXManager zceXManager;
	private final Completion completion;
	
	UpdateZceXClusterConfigDoneHandler(ZceXManager manager, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
		super(backup, backups);
		this.zceXManager = manager;
		this.completion = completion;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}
	
	public void handle(Map data) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
		// the body runs inside the async backup aspect
		AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new UpdateZceXClusterConfigDoneHandlerClosure(new Object[]{this, data}));
	}
	
	/**
	 * This is the inner body, reached only through the closure. It calls success on the stored
	 * completion, which then runs that completion's own advice layers.
	 */
	static final void handle_aroundBody0(UpdateZceXClusterConfigDoneHandler handler, Map data) {
		handler.completion.success();
	}
}
