/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the log-safe aspect; nothing is woven here, its around-advice just runs the closure. */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.ChainTask;

public class LogSafeAspect {
    private static final LogSafeAspect INSTANCE = new LogSafeAspect();

    public static LogSafeAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ChainTask task, AroundClosure closure) {
        AsyncBackupAspect.proceed(closure);
    }
}
