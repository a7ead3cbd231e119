/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: its API mediator. An API
 * message gets the @APIParam checks, then its service's interceptor and the global interceptors
 * that name its class, then goes on the bus to its service (serviceConfig/*.xml names the service
 * of each message; an @AutoQuery message goes to the query service). handle() waits for the reply
 * or the event and returns it; a refused message comes back as an error reply or event. */
package org.fenlario.host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APIReply;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

public class ApiMediator {
    private static final long TIMEOUT_MINUTES = 30;

    @Autowired
    private CloudBusImpl bus;
    @Autowired
    private DatabaseFacade databaseFacade;
    @Autowired
    private ApplicationContext context;

    private final Map<String, String> serviceIds = new HashMap<>();
    private final Map<String, List<String>> interceptors = new HashMap<>();
    private final Map<String, CompletableFuture<Message>> waiting = new ConcurrentHashMap<>();

    public void init() throws Exception {
        for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:serviceConfig/*.xml")) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(r.getInputStream());
            String id = doc.getElementsByTagName("id").item(0).getTextContent().trim();
            List<String> names = new ArrayList<>();
            NodeList nodes = doc.getElementsByTagName("interceptor");
            for (int i = 0; i < nodes.getLength(); i++) {
                names.add(nodes.item(i).getTextContent().trim());
            }
            nodes = doc.getElementsByTagName("message");
            for (int i = 0; i < nodes.getLength(); i++) {
                serviceIds.put(nodes.item(i).getTextContent().trim(), id);
                interceptors.put(nodes.item(i).getTextContent().trim(), names);
            }
        }
        bus.subscribeEvents(event -> {
            CompletableFuture<Message> f = waiting.remove(event.getApiId());
            if (f != null) {
                f.complete(event);
            }
        });
    }

    public Message handle(APIMessage msg) {
        try {
            if (!checkParams(msg)) {
                return answer(msg, null);
            }
            for (String name : interceptors.getOrDefault(msg.getClass().getName(), Collections.emptyList())) {
                msg = context.getBean(name, ApiMessageInterceptor.class).intercept(msg);
            }
            for (GlobalApiMessageInterceptor i : context.getBeansOfType(GlobalApiMessageInterceptor.class).values()) {
                for (Class c : i.getMessageClassToIntercept()) {
                    if (c.isInstance(msg)) {
                        msg = i.intercept(msg);
                        break;
                    }
                }
            }
        } catch (ApiMessageInterceptionException e) {
            return answer(msg, e.getErrorCode());
        }

        if (msg.getServiceId() == null) {
            String id = msg.getClass().isAnnotationPresent(AutoQuery.class) ? QueryService.SERVICE_ID
                    : serviceIds.get(msg.getClass().getName());
            msg.setServiceId(id);
        }
        CompletableFuture<Message> f = new CompletableFuture<>();
        final APIMessage sent = msg;
        if (!(msg instanceof APISyncCallMessage)) {
            waiting.put(msg.getId(), f);
        }
        bus.send(msg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                waiting.remove(sent.getId());
                f.complete(reply instanceof APIReply || reply.isSuccess() ? reply : answer(sent, reply.getError()));
            }
        });
        try {
            return f.get(TIMEOUT_MINUTES, TimeUnit.MINUTES);
        } catch (Exception e) {
            waiting.remove(msg.getId());
            return answer(msg, Platform.operr("no answer to message %s: %s", msg.getClass().getName(), e));
        }
    }

    /** Returns false when the message is to succeed at once, its resource being gone already. */
    private boolean checkParams(APIMessage msg) {
        for (Class c = msg.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam at = f.getAnnotation(APIParam.class);
                if (at != null && !checkParam(msg, f, at)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean checkParam(APIMessage msg, Field f, APIParam at) {
        Object value;
        try {
            f.setAccessible(true);
            value = f.get(msg);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String name = msg.getClass().getSimpleName();
        if (value == null) {
            if (at.required()) {
                throw refuse("field[%s] of message[%s] is mandatory, can not be null", f.getName(), name);
            }
            return true;
        }
        if (value instanceof String) {
            String s = (String) value;
            if (!at.emptyString() && s.trim().isEmpty()) {
                throw refuse("field[%s] of message[%s] can not be an empty string", f.getName(), name);
            }
            checkLength(f, at, s.length(), name);
        } else if (value instanceof Collection) {
            Collection<?> values = (Collection<?>) value;
            if (!at.nullElements() && values.contains(null)) {
                throw refuse("field[%s] of message[%s] can not contain a null element", f.getName(), name);
            }
            checkLength(f, at, values.size(), name);
        } else if (value instanceof Number && at.numberRange().length == 2) {
            long n = ((Number) value).longValue();
            if (n < at.numberRange()[0] || n > at.numberRange()[1]) {
                throw refuse("field[%s] of message[%s] must be in range of [%s, %s], but %s found", f.getName(), name,
                        at.numberRange()[0], at.numberRange()[1], n);
            }
        }
        if (at.resourceType() != Object.class) {
            Collection<?> uuids = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
            for (Object uuid : uuids) {
                if (!databaseFacade.isExist((String) uuid, at.resourceType())) {
                    if (at.successIfResourceNotExisting()) {
                        return false;
                    }
                    throw refuse("invalid field[%s] of message[%s], resource[uuid:%s, type:%s] not found", f.getName(), name,
                            uuid, at.resourceType().getSimpleName());
                }
            }
        }
        return true;
    }

    private void checkLength(Field f, APIParam at, int length, String name) {
        if (at.maxLength() != Integer.MIN_VALUE && length > at.maxLength()) {
            throw refuse("field[%s] of message[%s] exceeds max length of %s", f.getName(), name, at.maxLength());
        }
        if (length < at.minLength()) {
            throw refuse("field[%s] of message[%s] is shorter than min length of %s", f.getName(), name, at.minLength());
        }
    }

    private static ApiMessageInterceptionException refuse(String fmt, Object... args) {
        return new ApiMessageInterceptionException(Platform.argerr(fmt, args));
    }

    /** The reply or event the message ends with, made here, with the error if one is given. */
    static Message answer(APIMessage msg, ErrorCode error) {
        RestRequest at = msg.getClass().getAnnotation(RestRequest.class);
        Class<?> clz = at != null ? at.responseClass() : msg instanceof APISyncCallMessage ? APIReply.class : APIEvent.class;
        try {
            if (APIEvent.class.isAssignableFrom(clz)) {
                APIEvent event = (APIEvent) clz.getConstructor(String.class).newInstance(msg.getId());
                event.setError(error);
                return event;
            }
            MessageReply reply = (MessageReply) clz.getConstructor().newInstance();
            reply.setError(error);
            return reply;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
