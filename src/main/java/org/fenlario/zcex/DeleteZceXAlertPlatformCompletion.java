/*
 * Completion for an alert-platform deletion that reports the outcome by publishing the stored
 * delete event on the manager's bus, with the error set on it on failure. success and fail each
 * first run a thread-context before-advice, then AsyncBackupAspect around-advice. On the fail
 * path, the FailClosure calls fail_aroundBody6, which wraps fail_aroundBody4 in
 * CompletionSingleCallAspect around-advice through the FailBodyClosure. success_aroundBody2 sets
 * up the same single-call wrapping with a success body closure.
 */
package org.fenlario.zcex;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformEvent;

class DeleteZceXAlertPlatformCompletion extends Completion {
    final ZceXManager manager;
    private final APIDeleteZceXAlertPlatformEvent event;

    DeleteZceXAlertPlatformCompletion(ZceXManager zceXManager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, APIDeleteZceXAlertPlatformEvent event) {
        super(asyncBackup, asyncBackupArray);
        this.manager = zceXManager;
        this.event = event;
        // The after-advice is called last, so both fields are already assigned when it sees this
        // completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven entry point; the actual body runs in success_aroundBody0 through the aspect chain
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new DeleteZceXAlertPlatformCompletionSuccessClosure(args));
    }

    // woven entry point; the actual body runs in fail_aroundBody4 through the aspect chain
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        // Slot 1 must hold the error code, because the FailClosure casts its captured state[1] to
        // ErrorCode.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new DeleteZceXAlertPlatformCompletionFailClosure(args));
    }

    /**
     * Innermost success body: it publishes the event as it is, with no error set on it.
     */
    static final void success_aroundBody0(DeleteZceXAlertPlatformCompletion completion) {
        completion.manager.bus.publish(completion.event);
    }

    /**
     * Middle layer of success: it wraps the innermost body in the single-call around-advice, with
     * the completion as the only packed argument.
     */
    static final void success_aroundBody2(DeleteZceXAlertPlatformCompletion completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new DeleteZceXAlertPlatformCompletionSuccessBodyClosure(args));
    }

    /**
     * The error is set before publishing, so subscribers receive an event that already carries it.
     */
    static final void fail_aroundBody4(DeleteZceXAlertPlatformCompletion completion, ErrorCode errorCode) {
        completion.event.setError(errorCode);
        completion.manager.bus.publish(completion.event);
    }

    /**
     * Middle layer of fail, reached from the FailClosure; it packs the completion and error in the
     * slot order that the FailBodyClosure reads.
     */
    static final void fail_aroundBody6(DeleteZceXAlertPlatformCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new DeleteZceXAlertPlatformCompletionFailBodyClosure(args));
    }
}
