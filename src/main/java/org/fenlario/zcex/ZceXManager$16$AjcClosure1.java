/*
 * Holds the arguments for ZceXManager$16.handle. When run, it calls handle_aroundBody0 with the
 * handler from args[0] and the data map captured at index 1.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ZceXManager$16$AjcClosure1 extends AroundClosure {
    public ZceXManager$16$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZceXManager$16.handle_aroundBody0((ZceXManager$16) args[0], (Map) state[1]);
        return null;
    }
}
