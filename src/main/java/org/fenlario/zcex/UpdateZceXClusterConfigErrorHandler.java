/*
 * Turns a flow error into failure of the Completion given at construction. handle runs the
 * thread-context before-advice, then hands itself, the error code and the data to
 * AsyncBackupAspect's around-advice through UpdateZceXClusterConfigErrorHandlerClosure. That
 * closure's run calls handle_aroundBody0, which calls completion.fail.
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

class UpdateZceXClusterConfigErrorHandler extends FlowErrorHandler {
	final ZceXManager zceXManager;
	private final Completion completion;
	
	UpdateZceXClusterConfigErrorHandler(ZceXManager manager, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
		super(backup, backups);
		this.zceXManager = manager;
		this.completion = completion;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}
	
	public void handle(ErrorCode errCode, Map data) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
		// the body runs inside the async backup aspect
		AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new UpdateZceXClusterConfigErrorHandlerClosure(new Object[]{this, errCode, data}));
	}
	
	/**
	 * The flow's error code is forwarded unchanged, so fail receives the same ErrorCode the flow
	 * reported.
	 */
	static final void handle_aroundBody0(UpdateZceXClusterConfigErrorHandler handler, ErrorCode errCode, Map data) {
		handler.completion.fail(errCode);
	}
}
