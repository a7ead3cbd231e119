/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigTask.run_aroundBody2 with the task
 * from args[0] and the SyncTaskChain from index 1 of its captured state.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class UpdateZceXClusterConfigTaskRunClosure extends AroundClosure {
    public UpdateZceXClusterConfigTaskRunClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        UpdateZceXClusterConfigTask.run_aroundBody2((UpdateZceXClusterConfigTask) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
