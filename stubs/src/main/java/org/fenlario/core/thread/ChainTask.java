/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a task that runs one at a time with the other tasks of its sync signature. */
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask implements AsyncBackup {
    public ChainTask(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void run(SyncTaskChain chain);

    public abstract String getSyncSignature();

    public String getName() {
        return getSyncSignature();
    }
}
