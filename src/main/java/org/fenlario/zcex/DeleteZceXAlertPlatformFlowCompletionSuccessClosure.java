/*
 * The outer step of DeleteZceXAlertPlatformFlowCompletion.success: run calls success_aroundBody2 with the completion
 * from args[0], which then applies the single-call around-advice.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteZceXAlertPlatformFlowCompletionSuccessClosure extends AroundClosure {
    public DeleteZceXAlertPlatformFlowCompletionSuccessClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        DeleteZceXAlertPlatformFlowCompletion.success_aroundBody2((DeleteZceXAlertPlatformFlowCompletion) args[0]);
        return null;
    }
}
