/*
 * The innermost step of ZceXManager$18$1.success: run calls success_aroundBody0, which advances
 * the flow trigger, using the completion from args[0].
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$18$1$AjcClosure1 extends AroundClosure {
    public ZceXManager$18$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$18$1.success_aroundBody0((ZceXManager$18$1) args[0]);
        return null;
    }
}
