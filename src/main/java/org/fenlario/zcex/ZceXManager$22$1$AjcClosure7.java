/*
 * Around-advice closure whose run calls ZceXManager$22$1.fail_aroundBody6 with the instance from
 * args[0] and the ErrorCode held at index 1 of its captured state.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZceXManager$22$1$AjcClosure7 extends AroundClosure {
    public ZceXManager$22$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$22$1.fail_aroundBody6((ZceXManager$22$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
