/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: lets success/fail of a Completion run at most once per Completion instance. */
package org.fenlario.core.aspect;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class CompletionSingleCallAspect {
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();

    // Completions do not override equals/hashCode, so this weak map is keyed by identity.
    private final Map<Completion, Boolean> called = Collections.synchronizedMap(new WeakHashMap<Completion, Boolean>());

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    private boolean firstCall(Completion completion) {
        return called.putIfAbsent(completion, Boolean.TRUE) == null;
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        if (firstCall(completion)) {
            AsyncBackupAspect.proceed(closure);
        }
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Completion completion, AroundClosure closure) {
        if (firstCall(completion)) {
            AsyncBackupAspect.proceed(closure);
        }
    }
}
