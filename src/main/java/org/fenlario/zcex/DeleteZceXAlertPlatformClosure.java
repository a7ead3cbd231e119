/*
 * Holds the bound arguments of the ZceXManager handler for APIDeleteZceXAlertPlatformMsg; run
 * calls handle_aroundBody26 with the manager, message and join point from captured slots 0 to 2.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformMsg;

public class DeleteZceXAlertPlatformClosure extends AroundClosure {
    public DeleteZceXAlertPlatformClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody26((ZceXManager) state[0], (APIDeleteZceXAlertPlatformMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
