/*
 * Final hop of the delete completion's success path: the CompletionSingleCallAspect advice
 * proceeds into this closure.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteZceXAlertPlatformCompletionSuccessBodyClosure extends AroundClosure {
    public DeleteZceXAlertPlatformCompletionSuccessBodyClosure(Object[] args) {
        super(args);
    }

    /**
     * Innermost success step. It publishes the delete event as-is.
     */
    public Object run(Object[] args) {
        // The completion comes from the proceed arguments, not from captured state, and null is
        // always returned.
        DeleteZceXAlertPlatformCompletion.success_aroundBody0((DeleteZceXAlertPlatformCompletion) args[0]);
        return null;
    }
}
