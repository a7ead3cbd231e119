/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the in-process message bus; it hands messages to registered services on worker threads, passes replies to waiting callbacks and events to subscribers. */
package org.fenlario.core.cloudbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenlario.core.Platform;
import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;

public class CloudBusImpl implements CloudBus {
    private static final Logger logger = Logger.getLogger(CloudBusImpl.class.getName());
    private static final long CALL_TIMEOUT_SECONDS = 600;

    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final Map<String, CloudBusCallBack> waitingCallbacks = new ConcurrentHashMap<>();
    private final List<Consumer<APIEvent>> eventSubscribers = new CopyOnWriteArrayList<>();
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloudbus-" + threadCount.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    @Override
    public void registerService(Service service) {
        services.put(service.getId(), service);
        logger.fine(String.format("registered service %s", service.getId()));
    }

    public void subscribeEvents(Consumer<APIEvent> subscriber) {
        eventSubscribers.add(subscriber);
    }

    @Override
    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    @Override
    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    @Override
    public void makeServiceIdByManagementNodeId(Message msg, String serviceId, String managementNodeUuid) {
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    @Override
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    @Override
    public void send(Message msg, CloudBusCallBack callback) {
        Service service = msg.getServiceId() == null ? null : services.get(msg.getServiceId());
        if (service == null) {
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("no service found for message %s with service id %s",
                    msg.getClass().getName(), msg.getServiceId()));
            if (callback != null) {
                executor.execute(() -> runCallback(callback, reply));
            } else {
                logger.warning(reply.getError().getDetails());
            }
            return;
        }

        if (callback != null) {
            waitingCallbacks.put(msg.getId(), callback);
        }
        executor.execute(() -> deliver(service, msg));
    }

    private void deliver(Service service, Message msg) {
        try {
            service.handleMessage(msg);
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("service %s failed to handle message %s", service.getId(), msg.getClass().getName()), t);
            ErrorCode error = Platform.operr("unhandled exception while handling message %s: %s",
                    msg.getClass().getName(), t.getMessage() == null ? t.toString() : t.getMessage());
            if (waitingCallbacks.containsKey(msg.getId())) {
                MessageReply reply = new MessageReply();
                reply.setError(error);
                reply(msg, reply);
            } else if (msg instanceof APIMessage) {
                APIEvent event = new APIEvent(msg.getId());
                event.setError(error);
                publish(event);
            }
        }
    }

    private void runCallback(CloudBusCallBack callback, MessageReply reply) {
        try {
            callback.run(reply);
        } catch (Throwable t) {
            logger.log(Level.WARNING, "a bus callback failed", t);
        }
    }

    @Override
    public void reply(Message request, MessageReply reply) {
        CloudBusCallBack callback = waitingCallbacks.remove(request.getId());
        if (callback == null) {
            logger.fine(String.format("no one waits for the reply to message %s[id:%s]", request.getClass().getName(), request.getId()));
            return;
        }
        runCallback(callback, reply);
    }

    @Override
    public void publish(APIEvent event) {
        for (Consumer<APIEvent> subscriber : eventSubscribers) {
            try {
                subscriber.accept(event);
            } catch (Throwable t) {
                logger.log(Level.WARNING, "an event subscriber failed", t);
            }
        }
    }

    @Override
    public void dealWithUnknownMessage(Message msg) {
        MessageReply reply = new MessageReply();
        reply.setError(Platform.operr("unknown message %s for service %s", msg.getClass().getName(), msg.getServiceId()));
        reply(msg, reply);
    }

    @Override
    public MessageReply call(NeedReplyMessage msg) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<MessageReply> result = new AtomicReference<>();
        send(msg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                result.set(reply);
                latch.countDown();
            }
        });

        try {
            if (latch.await(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return result.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        waitingCallbacks.remove(msg.getId());
        MessageReply reply = new MessageReply();
        reply.setError(Platform.operr("no reply to message %s[id:%s] within %d seconds",
                msg.getClass().getName(), msg.getId(), CALL_TIMEOUT_SECONDS));
        return reply;
    }
}
