/*
 * Around-advice closure whose run calls ZceXManager$22$1.success_aroundBody2, passing only the
 * instance found in args[0].
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$22$1$AjcClosure3 extends AroundClosure {
    public ZceXManager$22$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$22$1.success_aroundBody2((ZceXManager$22$1) args[0]);
        return null;
    }
}
