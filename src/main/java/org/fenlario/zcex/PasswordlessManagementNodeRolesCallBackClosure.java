/*
 * Closure that the AsyncBackupAspect around-advice runs for
 * PasswordlessManagementNodeRolesCallBack.run. It calls run_aroundBody0 with the callback from
 * args[0] and the reply from captured slot 1.
 */
package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class PasswordlessManagementNodeRolesCallBackClosure extends AroundClosure {
    public PasswordlessManagementNodeRolesCallBackClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        PasswordlessManagementNodeRolesCallBack.run_aroundBody0((PasswordlessManagementNodeRolesCallBack) args[0], (MessageReply) state[1]);
        return null;
    }
}
