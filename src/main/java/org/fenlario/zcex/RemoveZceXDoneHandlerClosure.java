/*
 * Holds the arguments for RemoveZceXDoneHandler.handle. When run, it calls handle_aroundBody0 with the
 * handler from args[0] and the data map captured at index 1.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class RemoveZceXDoneHandlerClosure extends AroundClosure {
    public RemoveZceXDoneHandlerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        RemoveZceXDoneHandler.handle_aroundBody0((RemoveZceXDoneHandler) args[0], (Map) state[1]);
        return null;
    }
}
