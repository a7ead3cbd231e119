/*
 * Around-advice closure whose run calls ZceXManager.handle_aroundBody4 with the manager, the
 * UpdateZceXLicenseMsg and the join point, held at indexes 0 to 2 of its captured state.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.message.UpdateZceXLicenseMsg;

public class UpdateZceXLicenseClosure extends AroundClosure {
    public UpdateZceXLicenseClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody4((ZceXManager) state[0], (UpdateZceXLicenseMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
