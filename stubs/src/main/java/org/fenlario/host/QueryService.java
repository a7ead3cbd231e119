/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: its query part. An @AutoQuery
 * message lists the rows of its inventory's VO class (the inventory's @Inventory), keeps those that
 * match every name=value condition, and answers the inventories made by the inventory's valueOf. */
package org.fenlario.host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.Message;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.search.Inventory;

public class QueryService extends HostService {
    public static final String SERVICE_ID = "query";

    @Autowired
    private DatabaseFacade databaseFacade;

    public QueryService() {
        super(SERVICE_ID);
    }

    @Override
    public void handleMessage(Message msg) {
        APIQueryMessage qmsg = (APIQueryMessage) msg;
        AutoQuery at = msg.getClass().getAnnotation(AutoQuery.class);
        try {
            APIQueryReply reply = (APIQueryReply) at.replyClass().getConstructor().newInstance();
            try {
                Class<?> voClass = ((Inventory) at.inventoryClass().getAnnotation(Inventory.class)).mappingVOClass();
                Method valueOf = at.inventoryClass().getMethod("valueOf", voClass);
                List<Object> inventories = new ArrayList<>();
                for (Object vo : databaseFacade.listAll(voClass)) {
                    if (matches(vo, qmsg.getConditions())) {
                        inventories.add(valueOf.invoke(null, vo));
                    }
                }
                Field f = at.replyClass().getDeclaredField("inventories");
                f.setAccessible(true);
                f.set(reply, inventories);
            } catch (IllegalArgumentException e) {
                reply.setError(Platform.argerr("%s", e.getMessage()));
            }
            bus.reply(msg, reply);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean matches(Object vo, List<String> conditions) throws IllegalAccessException {
        for (String condition : conditions) {
            String[] kv = condition.split("=", 2);
            if (kv.length != 2) {
                throw new IllegalArgumentException(String.format("condition[%s] is not in the form name=value", condition));
            }
            Field f = findField(vo.getClass(), kv[0]);
            f.setAccessible(true);
            Object value = f.get(vo);
            if (!Objects.equals(value == null ? null : value.toString(), kv[1])) {
                return false;
            }
        }
        return true;
    }

    private static Field findField(Class<?> clz, String name) {
        for (Class<?> c = clz; c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the parent class
            }
        }
        throw new IllegalArgumentException(String.format("no field[%s] to query in %s", name, clz.getSimpleName()));
    }
}
