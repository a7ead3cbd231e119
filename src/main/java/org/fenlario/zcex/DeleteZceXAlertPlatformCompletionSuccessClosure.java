/*
 * First hop of the delete completion's success path, built by success() and run by
 * AsyncBackupAspect's around-advice.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteZceXAlertPlatformCompletionSuccessClosure extends AroundClosure {
    public DeleteZceXAlertPlatformCompletionSuccessClosure(Object[] args) {
        super(args);
    }

    /**
     * AsyncBackupAspect enters here. It adds the single-call layer next.
     */
    public Object run(Object[] args) {
        // args[0] must hold the completion or the cast throws, and the null return carries no
        // result back to the advice.
        DeleteZceXAlertPlatformCompletion.success_aroundBody2((DeleteZceXAlertPlatformCompletion) args[0]);
        return null;
    }
}
