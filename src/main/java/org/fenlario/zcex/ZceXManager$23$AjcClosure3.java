package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$23$AjcClosure3 extends AroundClosure {
    public ZceXManager$23$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * AsyncBackupAspect enters here. It adds the single-call layer next.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$23.success_aroundBody2((ZceXManager$23) args[0]);
        return null;
    }
}
