/*
 * Holds the bound arguments of the ZceXManager handler for GetZceXLicenseMsg; run calls
 * handle_aroundBody2 with the manager, message and join point from captured slots 0 to 2.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.message.GetZceXLicenseMsg;

public class GetZceXLicenseClosure extends AroundClosure {
    public GetZceXLicenseClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody2((ZceXManager) state[0], (GetZceXLicenseMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
