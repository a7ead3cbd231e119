/*
 * Holds the arguments for AddZceXDoneHandler.handle. When run, it calls handle_aroundBody0 with the
 * handler from args[0] and the data map captured at index 1.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class AddZceXDoneHandlerClosure extends AroundClosure {
    public AddZceXDoneHandlerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        AddZceXDoneHandler.handle_aroundBody0((AddZceXDoneHandler) args[0], (Map) state[1]);
        return null;
    }
}
