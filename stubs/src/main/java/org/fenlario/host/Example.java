/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the example program that does
 * the host's part. It boots the host with the plug-in, then reads lines of JSON on standard input,
 * each {"<class>": {fields}}: an API message goes through the API mediator and its reply or event
 * is printed as {"<class>": {fields}}; a table row of the host (e.g. org.fenlario.kvm.KVMHostVO)
 * is saved and printed. A bad line prints an error and the next line still runs. */
package org.fenlario.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.persistence.Entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.APIMessage;

public class Example {
    private static final Gson gson = new Gson();

    public static void main(String[] args) throws Exception {
        GenericXmlApplicationContext ctx = HostBoot.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                System.out.println(run(ctx, line));
            }
        }
        ctx.close();
        System.exit(0);
    }

    static String run(GenericXmlApplicationContext ctx, String line) {
        try {
            Map.Entry<String, JsonElement> e = JsonParser.parseString(line).getAsJsonObject().entrySet().iterator().next();
            Class<?> clz = Class.forName(e.getKey());
            Object obj = gson.fromJson(e.getValue(), clz);
            Object answer;
            if (obj instanceof APIMessage) {
                answer = ctx.getBean(ApiMediator.class).handle((APIMessage) obj);
            } else if (clz.isAnnotationPresent(Entity.class)) {
                ctx.getBean(DatabaseFacade.class).persist(obj);
                answer = obj;
            } else {
                throw new IllegalArgumentException(String.format("%s is neither an API message nor a table row", clz.getName()));
            }
            JsonObject out = new JsonObject();
            out.add(answer.getClass().getName(), gson.toJsonTree(answer));
            return out.toString();
        } catch (Exception ex) {
            JsonObject out = new JsonObject();
            out.addProperty("error", ex.toString());
            return out.toString();
        }
    }
}
