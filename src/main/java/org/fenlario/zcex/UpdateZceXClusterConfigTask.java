/*
 * Runs one ZCE-X cluster config update as a step of a SyncTaskChain, keyed by the message uuid.
 * run goes through the thread-context before-advice, then AsyncBackupAspect and LogSafeAspect by
 * way of TaskRunClosure and TaskRunBodyClosure. After that, run_aroundBody0 builds the update
 * context and calls ZceXManager.callUpdateZceXConfig, handing the chain and event to a completion
 * that later advances the chain and publishes the event.
 */
package org.fenlario.zcex;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigEvent;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg;

class UpdateZceXClusterConfigTask extends ChainTask {
    final ZceXManager manager;
    private final APIUpdateZceXClusterConfigMsg msg;
    private final APIUpdateZceXClusterConfigEvent event;

    UpdateZceXClusterConfigTask(ZceXManager zceXManager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArray, APIUpdateZceXClusterConfigMsg msg, APIUpdateZceXClusterConfigEvent event) {
        super(asyncBackup, asyncBackupArray);
        this.manager = zceXManager;
        this.msg = msg;
        this.event = event;
        // The finally makes the mask-words after-advice run even when the thread-context advice
        // throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    /**
     * For example, uuid abc gives "update-zce-x-abc cluster"; getName returns the same string.
     */
    public String getSyncSignature() {
        return "update-zce-x-" + this.msg.getUuid() + " cluster";
    }

    // woven entry point; the actual body runs in run_aroundBody0 through the aspect chain
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new UpdateZceXClusterConfigTaskRunClosure(args));
    }

    @Override
    public String getName() {
        return this.getSyncSignature();
    }

    static final void run_aroundBody0(UpdateZceXClusterConfigTask task, SyncTaskChain chain) {
        // One context instance goes both to the update call and to the completion, so what the
        // update stores in it is what the completion copies into the event.
        final ZceXManager.UpdateZceXClusterConfigContext context = ZceXManager.UpdateZceXClusterConfigContext.valueOf(task.msg);
        ZceXManager.callUpdateZceXConfig(task.manager, context, new UpdateZceXClusterConfigCompletion(task, chain, new AsyncBackup[]{task.msg}, chain, task.event, context));
    }

    /**
     * This is the middle layer: TaskRunClosure lands here from AsyncBackupAspect, and this wraps
     * run_aroundBody0 in the log-safe advice with args holding the task and the chain.
     */
    static final void run_aroundBody2(UpdateZceXClusterConfigTask task, SyncTaskChain chain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = chain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new UpdateZceXClusterConfigTaskRunBodyClosure(args));
    }
}
