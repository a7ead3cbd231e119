/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: moves a failed flow chain on to the rollback of the step before. */
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;

public interface FlowRollback extends AsyncBackup {
    void rollback();
}
