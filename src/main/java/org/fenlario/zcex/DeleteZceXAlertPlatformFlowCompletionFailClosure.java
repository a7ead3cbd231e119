/*
 * The outer step of DeleteZceXAlertPlatformFlowCompletion.fail: run passes the completion from args[0] and the captured
 * error code at index 1 to fail_aroundBody6.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class DeleteZceXAlertPlatformFlowCompletionFailClosure extends AroundClosure {
    public DeleteZceXAlertPlatformFlowCompletionFailClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        DeleteZceXAlertPlatformFlowCompletion.fail_aroundBody6((DeleteZceXAlertPlatformFlowCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
