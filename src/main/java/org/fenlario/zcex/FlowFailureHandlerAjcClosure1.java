/*
 * Around-closure that holds the handler's argument array. When AsyncBackupAspect proceeds, it
 * calls FlowFailureHandler.handleBody with the error code and data stored at indexes 1 and 2.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class FlowFailureHandlerAjcClosure1 extends AroundClosure {
    public FlowFailureHandlerAjcClosure1(Object[] args) {
      super(args);
    }

    public Object run(Object[] args) {
      FlowFailureHandler.handleBody((FlowFailureHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
      return null;
    }
}
