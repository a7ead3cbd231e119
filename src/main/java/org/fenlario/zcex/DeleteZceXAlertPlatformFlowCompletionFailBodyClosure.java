/*
 * The innermost step of DeleteZceXAlertPlatformFlowCompletion.fail: run calls fail_aroundBody4 with the completion from
 * args[0] and the error code captured at index 1.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class DeleteZceXAlertPlatformFlowCompletionFailBodyClosure extends AroundClosure {
    public DeleteZceXAlertPlatformFlowCompletionFailBodyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        DeleteZceXAlertPlatformFlowCompletion.fail_aroundBody4((DeleteZceXAlertPlatformFlowCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
