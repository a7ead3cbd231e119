/*
 * An around-closure for loading ZceX properties by host. run takes the manager, the host string,
 * the ReturnValueCompletion and the join point from state slots 0 to 3, then calls
 * loadZceXPropertiesByHost_aroundBody12.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class LoadZceXPropertiesByHostClosure extends AroundClosure {

    public LoadZceXPropertiesByHostClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ZceXManager.loadZceXPropertiesByHost_aroundBody12(((ZceXManager)state[0]), ((String)state[1]), ((ReturnValueCompletion)state[2]), ((JoinPoint)state[3]));
        return null;
    }
}
