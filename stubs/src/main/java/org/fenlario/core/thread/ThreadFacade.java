/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: runs chain tasks, one at a time per sync signature. */
package org.fenlario.core.thread;

public interface ThreadFacade {
    void chainSubmit(ChainTask task);
}
