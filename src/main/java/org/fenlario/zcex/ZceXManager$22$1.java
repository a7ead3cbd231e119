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

/**
 * Completion for the cluster-config update task. On either outcome it releases the sync chain,
 * copies the context flags into the API event and publishes that event.
 */
class ZceXManager$22$1 extends Completion {
    final ZceXManager$22 this$1;
    private final SyncTaskChain val$chain;
    private final APIUpdateZceXClusterConfigEvent val$event;
    private final ZceXManager.UpdateZceXClusterConfigContext val$context;

    ZceXManager$22$1(ZceXManager$22 zceXManager$22, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, SyncTaskChain syncTaskChain, APIUpdateZceXClusterConfigEvent aPIUpdateZceXClusterConfigEvent, ZceXManager.UpdateZceXClusterConfigContext updateZceXClusterConfigContext) {
        super(asyncBackup, asyncBackupArray);
        this.this$1 = zceXManager$22;
        this.val$chain = syncTaskChain;
        this.val$event = aPIUpdateZceXClusterConfigEvent;
        this.val$context = updateZceXClusterConfigContext;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // woven entry point; the actual body runs in success_aroundBody0 through the aspect chain
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new ZceXManager$22$1$AjcClosure3(args));
    }

    // woven entry point; the actual body runs in fail_aroundBody4 through the aspect chain
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new ZceXManager$22$1$AjcClosure7(args));
    }

    /**
     * The flags come from the context shared with the task body, so the event reports whatever
     * state the context holds when the completion fires.
     */
    private void fillEvents() {
        this.val$event.setTokenCreated(this.val$context.tokenCreated);
        this.val$event.setInitSuccess(this.val$context.initSuccess);
    }

    /**
     * The chain is released before the event is published, so the next queued task with the same
     * signature can start without waiting on the bus.
     */
    static final void success_aroundBody0(ZceXManager$22$1 completion) {
        completion.val$chain.next();
        completion.fillEvents();
        completion.this$1.manager.bus.publish(completion.val$event);
    }

    /**
     * Wraps the success body with CompletionSingleCallAspect. AsyncBackupAspect enters here
     * through closure 3.
     */
    static final void success_aroundBody2(ZceXManager$22$1 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new ZceXManager$22$1$AjcClosure1(args));
    }

    /**
     * The error is set before the flags are filled and the event is published, so a failed event
     * also carries the context flags.
     */
    static final void fail_aroundBody4(ZceXManager$22$1 completion, ErrorCode errorCode) {
        completion.val$chain.next();
        completion.val$event.setError(errorCode);
        completion.fillEvents();
        completion.this$1.manager.bus.publish(completion.val$event);
    }

    /**
     * Adds the same single-call layer on the failure path.
     */
    static final void fail_aroundBody6(ZceXManager$22$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new ZceXManager$22$1$AjcClosure5(args));
    }
}
