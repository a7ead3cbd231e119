/*
 * Flow step named delete-ZceXVO. It removes the ZceXVO row whose primary key is the message uuid,
 * then advances the chain in the same call.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.zcex.api.APIRemoveZceXMsg;
import org.fenlario.zcex.entity.ZceXVO;

class DeleteZceXVOFlow extends NoRollbackFlow {String __name__ = "delete-ZceXVO";
    final ZceXManager manager;
    private final APIRemoveZceXMsg msg;

    DeleteZceXVOFlow(ZceXManager manager, APIRemoveZceXMsg apiRemoveZceXMsg){
        super();
        this.manager = manager;
        this.msg = apiRemoveZceXMsg;
    }

    public void run(FlowTrigger chain, Map data) {
// If removeByPrimaryKey throws, chain.next is never reached and the chain does not advance.
manager.databaseFacade.removeByPrimaryKey(msg.getUuid(), ZceXVO.class);
        chain.next();
}
}
