/*
 * An around-closure for the failure error handler: run takes the handler from args[0], and the
 * error code and flow data from saved state slots 1 and 2, then calls its body.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class FailureCompletionErrorHandlerClosure extends AroundClosure {

    public FailureCompletionErrorHandlerClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        FailureCompletionErrorHandler.handle_aroundBody0(((FailureCompletionErrorHandler)args[0]), ((ErrorCode)state[1]), ((Map)state[2]));
        return null;
    }
}
