/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the third-party alert service
 * of its zwatch part; DeleteThirdPartyPlatformMsg deletes the platform's row. */
package org.fenlario.host;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformVO;
import org.fenlario.zwatch.thirdparty.msg.DeleteThirdPartyPlatformMsg;

public class ThirdpartyAlertService extends HostService {
    @Autowired
    private DatabaseFacade databaseFacade;

    public ThirdpartyAlertService() {
        super("zwatch.thirdpartyAlert");
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg instanceof DeleteThirdPartyPlatformMsg)) {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        String uuid = ((DeleteThirdPartyPlatformMsg) msg).getUuid();
        if (databaseFacade.isExist(uuid, ThirdpartyPlatformVO.class)) {
            databaseFacade.removeByPrimaryKey(uuid, ThirdpartyPlatformVO.class);
        }
        bus.reply(msg, new MessageReply());
    }
}
