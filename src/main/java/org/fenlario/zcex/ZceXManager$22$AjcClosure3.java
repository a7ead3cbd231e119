package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class ZceXManager$22$AjcClosure3 extends AroundClosure {
    public ZceXManager$22$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * AsyncBackupAspect enters here. It hands on to run_aroundBody2, which adds the LogSafeAspect
     * layer.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$22.run_aroundBody2((ZceXManager$22) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
