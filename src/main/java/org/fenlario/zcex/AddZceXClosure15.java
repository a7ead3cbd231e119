/*
 * An around-closure for the add-ZceX handler. run takes the manager from state slot 0, the
 * APIAddZceXMsg from slot 1 and the join point from slot 2, then calls handle_aroundBody14.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APIAddZceXMsg;

public class AddZceXClosure15 extends AroundClosure {

    public AddZceXClosure15(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody14(((ZceXManager)state[0]), ((APIAddZceXMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
