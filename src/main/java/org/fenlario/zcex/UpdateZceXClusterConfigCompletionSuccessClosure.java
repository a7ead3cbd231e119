/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigCompletion.success_aroundBody2, passing only the
 * instance found in args[0].
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class UpdateZceXClusterConfigCompletionSuccessClosure extends AroundClosure {
    public UpdateZceXClusterConfigCompletionSuccessClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        UpdateZceXClusterConfigCompletion.success_aroundBody2((UpdateZceXClusterConfigCompletion) args[0]);
        return null;
    }
}
