/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigCompletion.fail_aroundBody6 with the instance from
 * args[0] and the ErrorCode held at index 1 of its captured state.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class UpdateZceXClusterConfigCompletionFailClosure extends AroundClosure {
    public UpdateZceXClusterConfigCompletionFailClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        UpdateZceXClusterConfigCompletion.fail_aroundBody6((UpdateZceXClusterConfigCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
