/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: runs flow steps in order with a shared data map; on failure rolls back the finished steps in reverse order, then calls the error handler. */
package org.fenlario.core.workflow;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

public class SimpleFlowChain {
    private static final Logger logger = Logger.getLogger(SimpleFlowChain.class.getName());

    private String name;
    private final List<Flow> flows = new ArrayList<>();
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private final Map<Object, Object> data = Collections.synchronizedMap(new HashMap<>());
    // the steps that finished (called next), the last one first
    private final Deque<Flow> finished = new ArrayDeque<>();
    private final AtomicBoolean started = new AtomicBoolean();

    public SimpleFlowChain setName(String name) {
        this.name = name;
        return this;
    }

    public SimpleFlowChain enableProgressReport() {
        return this;
    }

    public SimpleFlowChain then(Flow flow) {
        flows.add(flow);
        return this;
    }

    public SimpleFlowChain done(FlowDoneHandler handler) {
        this.doneHandler = handler;
        return this;
    }

    public SimpleFlowChain error(FlowErrorHandler handler) {
        this.errorHandler = handler;
        return this;
    }

    public void start() {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException(String.format("flow chain %s has already started", name));
        }
        runFrom(0);
    }

    private static String nameOf(Flow flow) {
        return flow.getName() != null ? flow.getName() : flow.getClass().getName();
    }

    private void runFrom(int index) {
        int i = index;
        while (i < flows.size() && flows.get(i).skip(data)) {
            logger.fine(String.format("flow chain %s skips step %s", name, nameOf(flows.get(i))));
            i++;
        }
        if (i == flows.size()) {
            finish();
            return;
        }

        Flow flow = flows.get(i);
        StepTrigger trigger = new StepTrigger(flow, i);
        try {
            flow.run(trigger, data);
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("step %s of flow chain %s threw", nameOf(flow), name), t);
            trigger.fail(Platform.operr("step %s of flow chain %s failed: %s", nameOf(flow), name,
                    t.getMessage() == null ? t.toString() : t.getMessage()));
        }
    }

    private void finish() {
        if (doneHandler == null) {
            return;
        }
        try {
            doneHandler.handle(data);
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("done handler of flow chain %s threw", name), t);
        }
    }

    private void rollbackNext(ErrorCode error) {
        Flow flow;
        synchronized (finished) {
            flow = finished.pollFirst();
        }
        if (flow == null) {
            if (errorHandler == null) {
                logger.warning(String.format("flow chain %s failed: %s", name, error));
                return;
            }
            try {
                errorHandler.handle(error, data);
            } catch (Throwable t) {
                logger.log(Level.WARNING, String.format("error handler of flow chain %s threw", name), t);
            }
            return;
        }

        RollbackTrigger trigger = new RollbackTrigger(error);
        try {
            flow.rollback(trigger, data);
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("rollback of step %s of flow chain %s threw", nameOf(flow), name), t);
            trigger.rollback();
        }
    }

    private class StepTrigger implements FlowTrigger {
        private final Flow flow;
        private final int index;
        private final AtomicBoolean used = new AtomicBoolean();

        StepTrigger(Flow flow, int index) {
            this.flow = flow;
            this.index = index;
        }

        @Override
        public void next() {
            if (!used.compareAndSet(false, true)) {
                return;
            }
            synchronized (finished) {
                finished.addFirst(flow);
            }
            runFrom(index + 1);
        }

        @Override
        public void fail(ErrorCode errorCode) {
            if (!used.compareAndSet(false, true)) {
                return;
            }
            logger.fine(String.format("step %s of flow chain %s failed: %s", nameOf(flow), name, errorCode));
            rollbackNext(errorCode);
        }
    }

    private class RollbackTrigger implements FlowRollback {
        private final ErrorCode error;
        private final AtomicBoolean used = new AtomicBoolean();

        RollbackTrigger(ErrorCode error) {
            this.error = error;
        }

        @Override
        public void rollback() {
            if (used.compareAndSet(false, true)) {
                rollbackNext(error);
            }
        }
    }
}
