/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigDoneHandler.handle_aroundBody0 with
 * the handler from args[0] and the Map from index 1 of its captured state.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class UpdateZceXClusterConfigDoneHandlerClosure extends AroundClosure
{
    public UpdateZceXClusterConfigDoneHandlerClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] args) {
        UpdateZceXClusterConfigDoneHandler.handle_aroundBody0((UpdateZceXClusterConfigDoneHandler) args[0], (Map) state[1]);
        return null;
    }
}
