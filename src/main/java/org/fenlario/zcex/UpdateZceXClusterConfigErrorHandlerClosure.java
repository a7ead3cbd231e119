/*
 * Around-advice closure whose run calls UpdateZceXClusterConfigErrorHandler.handle_aroundBody0. It
 * takes the handler from args[0] and the ErrorCode and Map from indexes 1 and 2 of its captured
 * state, matching the array handle builds.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class UpdateZceXClusterConfigErrorHandlerClosure extends AroundClosure
{
    public UpdateZceXClusterConfigErrorHandlerClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] args) {
        UpdateZceXClusterConfigErrorHandler.handle_aroundBody0((UpdateZceXClusterConfigErrorHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
