/*
 * Around-advice closure whose run calls ZceXManager$22$1.success_aroundBody0 with the instance
 * passed as args[0] and no other arguments.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$22$1$AjcClosure1 extends AroundClosure {
    public ZceXManager$22$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$22$1.success_aroundBody0((ZceXManager$22$1) args[0]);
        return null;
    }
}
