/*
 * The outer step of ZceXManager$18$1.success: run calls success_aroundBody2 with the completion
 * from args[0], which then applies the single-call around-advice.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$18$1$AjcClosure3 extends AroundClosure {
    public ZceXManager$18$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$18$1.success_aroundBody2((ZceXManager$18$1) args[0]);
        return null;
    }
}
