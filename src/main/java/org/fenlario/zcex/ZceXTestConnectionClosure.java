/*
 * Around-advice closure whose run calls ZceXManager.handle_aroundBody8 with the manager, the
 * APIZceXTestConnectionMsg and the join point, held at indexes 0 to 2 of its captured state.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APIZceXTestConnectionMsg;

public class ZceXTestConnectionClosure extends AroundClosure {
    public ZceXTestConnectionClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody8((ZceXManager) state[0], (APIZceXTestConnectionMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
