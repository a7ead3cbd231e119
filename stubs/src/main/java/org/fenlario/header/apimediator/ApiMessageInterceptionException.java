/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an API message refused by an interceptor. */
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;

public class ApiMessageInterceptionException extends OperationFailureException {
    public ApiMessageInterceptionException(ErrorCode errorCode) {
        super(errorCode);
    }
}
