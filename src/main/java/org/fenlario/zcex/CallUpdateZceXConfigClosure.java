package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class CallUpdateZceXConfigClosure extends AroundClosure {
    public CallUpdateZceXConfigClosure(Object[] args) {
        super(args);
    }

    /**
     * Same slot layout as the config update closure: manager, context, Completion, join point; it
     * calls callUpdateZceXConfig_aroundBody36.
     */
    public Object run(Object[] args) {
        ZceXManager.callUpdateZceXConfig_aroundBody36((ZceXManager) state[0], (ZceXManager.UpdateZceXClusterConfigContext) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
