/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an exception becomes an operation error with its message (an OperationFailureException keeps its own error code). */
package org.fenlario.core.errorcode;

import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;

public class ErrorFacadeImpl implements ErrorFacade {
    @Override
    public ErrorCode throwableToOperationError(Throwable t) {
        if (t instanceof OperationFailureException) {
            return ((OperationFailureException) t).getErrorCode();
        }
        return Platform.operr("%s", t.getMessage() == null ? t.toString() : t.getMessage());
    }
}
