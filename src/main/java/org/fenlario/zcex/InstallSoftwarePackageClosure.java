/*
 * Closure that an AspectJ around-advice runs to reach the body of
 * ZceXManager.installSoftwarePackage. run ignores its own argument array and casts captured slots
 * 0 to 5 to the manager, package, a string, the session, the completion and the join point.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class InstallSoftwarePackageClosure extends AroundClosure {
    public InstallSoftwarePackageClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.installSoftwarePackage_aroundBody30((ZceXManager) state[0], (SoftwarePackageVO) state[1], (String) state[2], (SessionInventory) state[3], (Completion) state[4], (JoinPoint) state[5]);
        return null;
    }
}
