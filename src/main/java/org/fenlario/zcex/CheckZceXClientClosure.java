/*
 * An around-closure for ZceXManager's client-check handler. It ignores run's args and takes the
 * manager, the CheckZceXClientMsg and the join point from state slots 0, 1 and 2, then calls
 * handle_aroundBody0.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.message.CheckZceXClientMsg;

public class CheckZceXClientClosure extends AroundClosure {

    public CheckZceXClientClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody0(((ZceXManager)state[0]), ((CheckZceXClientMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
