package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformMsg;

public class CreateZceXAlertPlatformClosure25 extends AroundClosure {
    public CreateZceXAlertPlatformClosure25(Object[] args) {
        super(args);
    }

    /**
     * args[0] must be a ZceXManager or the cast throws; the message and join point still come from
     * state slots 1 and 2.
     */
    public Object run(Object[] args) {
        // the target instance is taken from the proceed arguments, not from the bound state
        ZceXManager.handle_aroundBody24((ZceXManager) args[0], (APICreateZceXAlertPlatformMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
