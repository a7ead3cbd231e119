/*
 * An around-closure for the second add-ZceX body. Unlike AddZceXClosure15, run takes the manager
 * from args[0], while the message and join point still come from state slots 1 and 2, before it
 * calls handle_aroundBody16.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APIAddZceXMsg;

public class AddZceXClosure17 extends AroundClosure {

    public AddZceXClosure17(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody16(((ZceXManager)args[0]), ((APIAddZceXMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
