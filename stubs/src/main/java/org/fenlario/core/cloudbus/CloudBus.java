/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the message bus between services (one management node, in process). */
package org.fenlario.core.cloudbus;

import org.fenlario.header.Service;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;

public interface CloudBus {
    String makeLocalServiceId(String serviceId);

    void makeLocalServiceId(Message msg, String serviceId);

    void makeServiceIdByManagementNodeId(Message msg, String serviceId, String managementNodeUuid);

    void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid);

    void send(Message msg, CloudBusCallBack callback);

    void reply(Message request, MessageReply reply);

    void publish(APIEvent event);

    void dealWithUnknownMessage(Message msg);

    void registerService(Service service);

    MessageReply call(NeedReplyMessage msg);
}
