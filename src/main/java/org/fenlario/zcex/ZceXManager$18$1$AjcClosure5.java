/*
 * The innermost step of ZceXManager$18$1.fail: run calls fail_aroundBody4 with the completion from
 * args[0] and the error code captured at index 1.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZceXManager$18$1$AjcClosure5 extends AroundClosure {
    public ZceXManager$18$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$18$1.fail_aroundBody4((ZceXManager$18$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
