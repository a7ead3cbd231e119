/*
 * Holds the arguments for ZceXManager$21.handle. When run, it calls handle_aroundBody0 with the
 * handler from args[0], the ErrorCode from captured slot 1 and the Map from slot 2.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZceXManager$21$AjcClosure1 extends AroundClosure {
    public ZceXManager$21$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$21.handle_aroundBody0((ZceXManager$21) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
