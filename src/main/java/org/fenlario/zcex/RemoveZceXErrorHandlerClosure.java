/*
 * Holds the arguments for RemoveZceXErrorHandler.handle. When run, it calls handle_aroundBody0 with the
 * handler from args[0], the ErrorCode from captured slot 1 and the Map from slot 2.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class RemoveZceXErrorHandlerClosure extends AroundClosure {
    public RemoveZceXErrorHandlerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        RemoveZceXErrorHandler.handle_aroundBody0((RemoveZceXErrorHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
