/*
 * Holds the bound arguments of the ZceXManager handler for APICreateZceXAlertPlatformMsg; run
 * calls handle_aroundBody22 with the manager, message and join point from captured slots 0 to 2.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformMsg;

public class CreateZceXAlertPlatformClosure23 extends AroundClosure {
    public CreateZceXAlertPlatformClosure23(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody22((ZceXManager) state[0], (APICreateZceXAlertPlatformMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
