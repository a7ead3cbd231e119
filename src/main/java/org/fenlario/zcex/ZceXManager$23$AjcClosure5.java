package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZceXManager$23$AjcClosure5 extends AroundClosure {
    public ZceXManager$23$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * Innermost failure step. The error code is read from captured state slot 1.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$23.fail_aroundBody4((ZceXManager$23) args[0], (ErrorCode) state[1]);
        return null;
    }
}
