/*
 * Outer step of DeleteZceXAlertPlatformCompletion.fail: run passes the completion from args[0] and
 * the error from captured slot 1 to fail_aroundBody6, which adds the single-call advice.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class DeleteZceXAlertPlatformCompletionFailClosure extends AroundClosure {
    public DeleteZceXAlertPlatformCompletionFailClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        DeleteZceXAlertPlatformCompletion.fail_aroundBody6((DeleteZceXAlertPlatformCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
