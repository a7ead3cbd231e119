package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ZceXManager$26$1$AjcClosure1 extends AroundClosure {
    public ZceXManager$26$1$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Calls the reply handler with the reply read from captured state slot 1.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$26$1.run_aroundBody0((ZceXManager$26$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
