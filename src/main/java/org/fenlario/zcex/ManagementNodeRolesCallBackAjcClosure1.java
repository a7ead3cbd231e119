/*
 * Around-closure that, when AsyncBackupAspect proceeds, calls ManagementNodeRolesCallBack.runBody
 * with the reply stored at index 1 of its argument array.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ManagementNodeRolesCallBackAjcClosure1 extends AroundClosure {
    public ManagementNodeRolesCallBackAjcClosure1(Object[] args) {
      super(args);
    }

    public Object run(Object[] args) {
      ManagementNodeRolesCallBack.runBody((ManagementNodeRolesCallBack) args[0], (MessageReply) state[1]);
      return null;
    }
}
