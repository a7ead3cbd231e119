/*
 * An around-closure for the success done handler: run takes the handler from args[0] and the flow
 * data from saved state slot 1, then calls its body.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class SuccessCompletionDoneHandlerClosure extends AroundClosure {

    public SuccessCompletionDoneHandlerClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        SuccessCompletionDoneHandler.handle_aroundBody0(((SuccessCompletionDoneHandler)args[0]), ((Map)state[1]));
        return null;
    }
}
