/*
 * The innermost step of DeleteZceXAlertPlatformFlowCompletion.success: run calls success_aroundBody0, which advances
 * the flow trigger, using the completion from args[0].
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteZceXAlertPlatformFlowCompletionSuccessBodyClosure extends AroundClosure {
    public DeleteZceXAlertPlatformFlowCompletionSuccessBodyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        DeleteZceXAlertPlatformFlowCompletion.success_aroundBody0((DeleteZceXAlertPlatformFlowCompletion) args[0]);
        return null;
    }
}
