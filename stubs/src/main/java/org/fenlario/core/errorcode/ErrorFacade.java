/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: turns exceptions into error codes. */
package org.fenlario.core.errorcode;

import org.fenlario.header.errorcode.ErrorCode;

public interface ErrorFacade {
    ErrorCode throwableToOperationError(Throwable t);
}
