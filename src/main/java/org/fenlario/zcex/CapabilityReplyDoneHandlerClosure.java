/*
 * An around-closure for the capability done handler: run takes the handler from args[0] and the
 * flow data from state slot 1, then runs the body that sends the reply.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class CapabilityReplyDoneHandlerClosure extends AroundClosure {

    public CapabilityReplyDoneHandlerClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        CapabilityReplyDoneHandler.handle_aroundBody0(((CapabilityReplyDoneHandler)args[0]), ((Map)state[1]));
        return null;
    }
}
