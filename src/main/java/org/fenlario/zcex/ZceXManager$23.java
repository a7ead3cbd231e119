package org.fenlario.zcex;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformEvent;

/**
 * Completion for deleting an alert platform. It publishes the API event on both outcomes and
 * attaches the error on failure. It holds no sync chain, so there is nothing to release.
 */
class ZceXManager$23 extends Completion {
    final ZceXManager manager;
    private final APIDeleteZceXAlertPlatformEvent val$event;

    ZceXManager$23(ZceXManager zceXManager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, APIDeleteZceXAlertPlatformEvent aPIDeleteZceXAlertPlatformEvent) {
        super(asyncBackup, asyncBackupArray);
        this.manager = zceXManager;
        this.val$event = aPIDeleteZceXAlertPlatformEvent;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven entry point; the actual body runs in success_aroundBody0 through the aspect chain
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new ZceXManager$23$AjcClosure3(args));
    }

    // woven entry point; the actual body runs in fail_aroundBody4 through the aspect chain
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new ZceXManager$23$AjcClosure7(args));
    }

    /**
     * Success publishes the event exactly as the caller prepared it. Nothing is filled in here.
     */
    static final void success_aroundBody0(ZceXManager$23 completion) {
        completion.manager.bus.publish(completion.val$event);
    }

    /**
     * Wraps the success body with CompletionSingleCallAspect.
     */
    static final void success_aroundBody2(ZceXManager$23 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new ZceXManager$23$AjcClosure1(args));
    }

    /**
     * The error must be set before publishing, because the published event is the only thing that
     * carries the failure back.
     */
    static final void fail_aroundBody4(ZceXManager$23 completion, ErrorCode errorCode) {
        completion.val$event.setError(errorCode);
        completion.manager.bus.publish(completion.val$event);
    }

    /**
     * Adds the same single-call layer on the failure path.
     */
    static final void fail_aroundBody6(ZceXManager$23 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new ZceXManager$23$AjcClosure5(args));
    }
}
