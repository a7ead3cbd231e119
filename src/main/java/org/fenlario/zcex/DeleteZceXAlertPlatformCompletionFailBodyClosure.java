/*
 * Innermost step of DeleteZceXAlertPlatformCompletion.fail: run calls fail_aroundBody4, which sets
 * the error and publishes the event, using args[0] and the error from captured slot 1.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class DeleteZceXAlertPlatformCompletionFailBodyClosure extends AroundClosure {
    public DeleteZceXAlertPlatformCompletionFailBodyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        DeleteZceXAlertPlatformCompletion.fail_aroundBody4((DeleteZceXAlertPlatformCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
