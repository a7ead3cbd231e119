package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$23$AjcClosure1 extends AroundClosure {
    public ZceXManager$23$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Innermost success step. It publishes the delete event as-is.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$23.success_aroundBody0((ZceXManager$23) args[0]);
        return null;
    }
}
