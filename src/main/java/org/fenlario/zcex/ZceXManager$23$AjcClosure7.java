package org.fenlario.zcex;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZceXManager$23$AjcClosure7 extends AroundClosure {
    public ZceXManager$23$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * AsyncBackupAspect enters here on failure. It passes the error on to the single-call layer.
     */
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        ZceXManager$23.fail_aroundBody6((ZceXManager$23) args[0], (ErrorCode) state[1]);
        return null;
    }
}
