/*
 * Reports the end of a ZCE-X cluster config update. Both success and fail advance the task's
 * SyncTaskChain, copy the tokenCreated and initSuccess flags from the shared update context into
 * the API event, and publish that event on the manager's bus; fail also sets the error code on the
 * event. Each entry point runs the thread-context before-advice, then AsyncBackupAspect, then
 * CompletionSingleCallAspect, each layer entered through its own closure. The body is reached only
 * when the single-call advice proceeds.
 */
package org.fenlario.zcex;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigEvent;

class UpdateZceXClusterConfigCompletion extends Completion {
    final UpdateZceXClusterConfigTask task;
    private final SyncTaskChain chain;
    private final APIUpdateZceXClusterConfigEvent event;
    /**
     * This is the same context instance the task hands to ZceXManager.callUpdateZceXConfig, so
     * fillEvents reads whatever that update stored in it.
     */
    private final ZceXManager.UpdateZceXClusterConfigContext context;

    UpdateZceXClusterConfigCompletion(UpdateZceXClusterConfigTask task, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, SyncTaskChain chain, APIUpdateZceXClusterConfigEvent event, ZceXManager.UpdateZceXClusterConfigContext context) {
        super(asyncBackup, asyncBackupArray);
        this.task = task;
        this.chain = chain;
        this.event = event;
        this.context = context;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven entry point; the actual body runs in success_aroundBody0 through the aspect chain
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        // args[0] must be this, because SuccessClosure casts that slot to pass the instance on to
        // success_aroundBody2.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new UpdateZceXClusterConfigCompletionSuccessClosure(args));
    }

    // woven entry point; the actual body runs in fail_aroundBody4 through the aspect chain
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        // FailClosure reads the completion from args[0] and the error code from index 1 of its
        // captured state, so this array must keep that order.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new UpdateZceXClusterConfigCompletionFailClosure(args));
    }

    /**
     * Runs on both paths, so a failed event still carries the flags as the context held them when
     * fail ran.
     */
    private void fillEvents() {
        this.event.setTokenCreated(this.context.tokenCreated);
        this.event.setInitSuccess(this.context.initSuccess);
    }

    /**
     * This is the innermost success body, reached only through SuccessBodyClosure inside the
     * single-call advice. It advances the chain first, then fills and publishes the event.
     */
    static final void success_aroundBody0(UpdateZceXClusterConfigCompletion completion) {
        completion.chain.next();
        completion.fillEvents();
        completion.task.manager.bus.publish(completion.event);
    }

    /**
     * Wraps the success body with CompletionSingleCallAspect. AsyncBackupAspect enters here
     * through the SuccessClosure.
     */
    static final void success_aroundBody2(UpdateZceXClusterConfigCompletion completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new UpdateZceXClusterConfigCompletionSuccessBodyClosure(args));
    }

    /**
     * This is the innermost fail body, in the same order as success_aroundBody0. The error is set
     * on the event before the flags are copied.
     */
    static final void fail_aroundBody4(UpdateZceXClusterConfigCompletion completion, ErrorCode errorCode) {
        completion.chain.next();
        completion.event.setError(errorCode);
        completion.fillEvents();
        completion.task.manager.bus.publish(completion.event);
    }

    /**
     * This is the middle layer of fail: FailClosure lands here from AsyncBackupAspect, and this
     * wraps fail_aroundBody4 in the single-call advice with args holding the completion and the
     * error code.
     */
    static final void fail_aroundBody6(UpdateZceXClusterConfigCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new UpdateZceXClusterConfigCompletionFailBodyClosure(args));
    }
}
