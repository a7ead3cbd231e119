/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigCompletion.fail_aroundBody4 with the instance from
 * args[0] and the ErrorCode held at index 1 of its captured state.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class UpdateZceXClusterConfigCompletionFailBodyClosure extends AroundClosure {
    public UpdateZceXClusterConfigCompletionFailBodyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        UpdateZceXClusterConfigCompletion.fail_aroundBody4((UpdateZceXClusterConfigCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
