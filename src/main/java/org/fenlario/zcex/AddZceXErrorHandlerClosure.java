/*
 * Holds the arguments for AddZceXErrorHandler.handle. When run, it calls handle_aroundBody0 with the
 * handler from args[0], the error code from captured slot 1 and the map from slot 2.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class AddZceXErrorHandlerClosure extends AroundClosure {
    public AddZceXErrorHandlerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        AddZceXErrorHandler.handle_aroundBody0((AddZceXErrorHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
