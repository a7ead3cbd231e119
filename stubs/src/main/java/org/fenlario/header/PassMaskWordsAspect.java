/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the mask-words aspect run after a chain task is built; its after-advice does nothing here. */
package org.fenlario.header;

import org.fenlario.core.thread.ChainTask;

public class PassMaskWordsAspect {
    private static final PassMaskWordsAspect INSTANCE = new PassMaskWordsAspect();

    public static PassMaskWordsAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(ChainTask task) {
    }
}
