/*
 * An around-closure for ZceXManager's property loading. run ignores its args and unpacks four
 * state slots: the manager, the CephPluginConnectionView, the ReturnValueCompletion and the join
 * point. It then calls loadProperties_aroundBody10, which reports its result through the
 * completion rather than the return value.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.zsv.storage.entity.CephPluginConnectionView;

public class LoadPropertiesClosure extends AroundClosure {

    public LoadPropertiesClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ZceXManager.loadProperties_aroundBody10(((ZceXManager)state[0]), ((CephPluginConnectionView)state[1]), ((ReturnValueCompletion)state[2]), ((JoinPoint)state[3]));
        return null;
    }
}
