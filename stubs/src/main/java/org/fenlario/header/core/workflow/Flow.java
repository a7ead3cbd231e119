/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: one step of a flow chain. */
package org.fenlario.header.core.workflow;

import java.util.Map;

public interface Flow {
    void run(FlowTrigger trigger, Map data);

    void rollback(FlowRollback trigger, Map data);

    default boolean skip(Map data) {
        return false;
    }

    default String getName() {
        return null;
    }
}
