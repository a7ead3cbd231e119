/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a flow step that has nothing to roll back. */
package org.fenlario.header.core.workflow;

import java.util.Map;

public abstract class NoRollbackFlow implements Flow {
    @Override
    public void rollback(FlowRollback trigger, Map data) {
        trigger.rollback();
    }
}
