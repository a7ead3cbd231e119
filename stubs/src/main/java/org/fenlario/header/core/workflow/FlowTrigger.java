/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: moves a flow chain on to its next step or fails it. */
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public interface FlowTrigger extends AsyncBackup {
    void next();

    void fail(ErrorCode errorCode);
}
