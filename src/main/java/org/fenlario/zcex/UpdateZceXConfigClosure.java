/*
 * Around-advice closure whose run calls ZceXManager.updateZceXConfig_aroundBody28 with the
 * manager, update context, completion and join point, taken from indexes 0 to 3 of its captured
 * state.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class UpdateZceXConfigClosure extends AroundClosure {
    public UpdateZceXConfigClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.updateZceXConfig_aroundBody28((ZceXManager) state[0], (ZceXManager.UpdateZceXClusterConfigContext) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
