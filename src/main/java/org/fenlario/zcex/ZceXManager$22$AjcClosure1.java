package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class ZceXManager$22$AjcClosure1 extends AroundClosure {
    public ZceXManager$22$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Innermost step. It calls the task body with the task from the run arguments and the chain
     * from captured state.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$22.run_aroundBody0((ZceXManager$22) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
