/*
 * Holds the bound arguments of the ZceXManager handler for APIGetZceXCapabilityMsg; run calls
 * handle_aroundBody6 with the manager, message and join point from captured slots 0 to 2.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;

public class GetZceXCapabilityClosure extends AroundClosure {
    public GetZceXCapabilityClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody6((ZceXManager) state[0], (APIGetZceXCapabilityMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
