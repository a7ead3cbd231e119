/*
 * Closure that an AspectJ around-advice runs to reach ZceXManager's APIRemoveZceXMsg handler body,
 * casting captured slots 0 to 2 to the manager, the message and the join point.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zcex.api.APIRemoveZceXMsg;

public class RemoveZceXClosure extends AroundClosure {
    public RemoveZceXClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.handle_aroundBody18((ZceXManager) state[0], (APIRemoveZceXMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
