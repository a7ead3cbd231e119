/*
 * The outer step of ZceXManager$18$1.fail: run passes the completion from args[0] and the captured
 * error code at index 1 to fail_aroundBody6.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZceXManager$18$1$AjcClosure7 extends AroundClosure {
    public ZceXManager$18$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$18$1.fail_aroundBody6((ZceXManager$18$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
