/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: its zsv service, which tells a
 * management node's roles (zsv, joined) and whether the node is also a KVM host (a KVM host whose
 * management IP is the node's host name), with that host's uuid. */
package org.fenlario.host;

import org.fenlario.core.db.Q;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.zsv.core.header.GetManagementNodeRolesMsg;
import org.fenlario.zsv.core.header.GetManagementNodeRolesReply;
import org.fenlario.zsv.core.header.ManagementNodeRole;

public class ZsvService extends HostService {
    public ZsvService() {
        super("zsv");
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg instanceof GetManagementNodeRolesMsg)) {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        GetManagementNodeRolesReply reply = new GetManagementNodeRolesReply();
        reply.getRoles().add(ManagementNodeRole.zsv);
        reply.setJoined(true);
        String hostUuid = Q.New(KVMHostVO.class).eq(HostAO_.managementIp, HostBoot.managementNodeHostName())
                .select(ResourceVO_.uuid).findValue();
        reply.setHost(hostUuid != null);
        reply.setHostUuid(hostUuid);
        bus.reply(msg, reply);
    }
}
