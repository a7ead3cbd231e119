/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: handed to a chain task; next() lets the following task of the same signature start. */
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public interface SyncTaskChain extends AsyncBackup {
    void next();
}
