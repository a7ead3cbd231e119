/*
 * Closure that an AspectJ around-advice runs to reach the body of
 * ZceXManager.uninstallSoftwarePackage. It casts captured slots 0 to 3 to the manager, package,
 * completion and join point, and does not read the args passed to run.
 */
package org.fenlario.zcex;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class UninstallSoftwarePackageClosure extends AroundClosure {
    public UninstallSoftwarePackageClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ZceXManager.uninstallSoftwarePackage_aroundBody32((ZceXManager) state[0], (SoftwarePackageVO) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
