/*
 * An around-closure for the capability error handler: run takes the handler from args[0], and the
 * error code and flow data from state slots 1 and 2, then runs the body that sends the failed
 * reply.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CapabilityReplyErrorHandlerClosure extends AroundClosure {

    public CapabilityReplyErrorHandlerClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        CapabilityReplyErrorHandler.handle_aroundBody0(((CapabilityReplyErrorHandler)args[0]), ((ErrorCode)state[1]), ((Map)state[2]));
        return null;
    }
}
