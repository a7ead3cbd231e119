/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: chain tasks of one sync signature run in submit order, the next one when the running one calls chain.next(); different signatures run in parallel on a thread pool. */
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadFacadeImpl implements ThreadFacade {
    private static final Logger logger = Logger.getLogger(ThreadFacadeImpl.class.getName());

    // signature -> tasks waiting behind the running one; a signature is present while a task of it runs
    private final Map<String, Deque<ChainTask>> queues = new HashMap<>();
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "thread-facade-" + threadCount.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    @Override
    public void chainSubmit(ChainTask task) {
        String signature = task.getSyncSignature();
        synchronized (queues) {
            Deque<ChainTask> waiting = queues.get(signature);
            if (waiting != null) {
                waiting.addLast(task);
                return;
            }
            queues.put(signature, new ArrayDeque<ChainTask>());
        }
        start(signature, task);
    }

    private void start(String signature, ChainTask task) {
        executor.execute(() -> {
            Chain chain = new Chain(signature);
            try {
                task.run(chain);
            } catch (Throwable t) {
                logger.log(Level.WARNING, String.format("chain task %s failed", task.getName()), t);
                chain.next();
            }
        });
    }

    private class Chain implements SyncTaskChain {
        private final String signature;
        private final AtomicBoolean done = new AtomicBoolean();

        Chain(String signature) {
            this.signature = signature;
        }

        @Override
        public void next() {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            ChainTask following;
            synchronized (queues) {
                Deque<ChainTask> waiting = queues.get(signature);
                following = waiting == null ? null : waiting.pollFirst();
                if (following == null) {
                    queues.remove(signature);
                }
            }
            if (following != null) {
                start(signature, following);
            }
        }
    }
}
