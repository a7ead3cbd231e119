/*
 * Around-closure that, when AsyncBackupAspect proceeds, calls FlowSuccessHandler.handleBody with
 * the flow data stored at index 1 of its argument array.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class FlowSuccessHandlerAjcClosure1 extends AroundClosure {
    public FlowSuccessHandlerAjcClosure1(Object[] args) {
      super(args);
    }

    public Object run(Object[] args) {
      FlowSuccessHandler.handleBody((FlowSuccessHandler) args[0], (Map) state[1]);
      return null;
    }
}
