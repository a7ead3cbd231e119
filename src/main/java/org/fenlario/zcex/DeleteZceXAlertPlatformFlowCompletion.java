/*
 * Feeds the alert-deletion callback back into the removal flow chain: success advances the chain,
 * and fail fails it with the given error. Each public callback first runs the thread-context
 * before-advice and then goes through two layers of around-advice. The outer layer is
 * AsyncBackupAspect, via the SuccessClosure or FailClosure. The inner layer is
 * CompletionSingleCallAspect, via the SuccessBodyClosure or FailBodyClosure. Only the innermost
 * bodies touch the trigger.
 */
package org.fenlario.zcex;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class DeleteZceXAlertPlatformFlowCompletion extends Completion {
    final DeleteZceXAlertPlatformFlow flow;
    private final FlowTrigger trigger;

    /**
     * The backup and backups go to the Completion superclass. The trigger is kept in its own field
     * and is the only thing the callback bodies act on.
     */
    DeleteZceXAlertPlatformFlowCompletion(DeleteZceXAlertPlatformFlow flow, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger){
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new DeleteZceXAlertPlatformFlowCompletionSuccessClosure(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new DeleteZceXAlertPlatformFlowCompletionFailClosure(args));
    }

    /**
     * The innermost success body, reached through the SuccessBodyClosure from the single-call advice set up
     * in success_aroundBody2.
     */
    static final void success_aroundBody0(DeleteZceXAlertPlatformFlowCompletion self) {
        self.trigger.next();
    }

    /**
     * The middle layer of success: it wraps the call to success_aroundBody0 in the single-call
     * around-advice, with this completion as the only packed argument.
     */
    static final void success_aroundBody2(DeleteZceXAlertPlatformFlowCompletion self) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = self;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new DeleteZceXAlertPlatformFlowCompletionSuccessBodyClosure(args));
    }

    /**
     * The innermost failure body; it hands the same error code on to the trigger unchanged.
     */
    static final void fail_aroundBody4(DeleteZceXAlertPlatformFlowCompletion self, ErrorCode errorCode) {
        self.trigger.fail(errorCode);
    }

    /**
     * The middle layer of fail: the error code goes in slot 1 because the FailBodyClosure reads it from
     * its captured state at that index.
     */
    static final void fail_aroundBody6(DeleteZceXAlertPlatformFlowCompletion self, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new DeleteZceXAlertPlatformFlowCompletionFailBodyClosure(args));
    }
}
