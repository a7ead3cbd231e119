/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigCompletion.success_aroundBody0 with the instance
 * passed as args[0] and no other arguments.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class UpdateZceXClusterConfigCompletionSuccessBodyClosure extends AroundClosure {
    public UpdateZceXClusterConfigCompletionSuccessBodyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        UpdateZceXClusterConfigCompletion.success_aroundBody0((UpdateZceXClusterConfigCompletion) args[0]);
        return null;
    }
}
