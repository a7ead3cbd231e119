// Stand-in for the ZCE-X storage server: a small HTTP server (127.0.0.1, port 8056 by default)
// that answers the API paths ZceXHttpClient calls from a JSON data file read at start, and the
// /stub/... paths that the node tools stand-ins (stubs/zce-x-tools: xms-cli, sds-formation) use to
// create tokens, download and activate licenses, list clusters and form a cluster. Its state is
// kept in memory only; the data file is never written.
//
// Data file (see stubs/zce-x-server/sample-data.json), shaped like the client's response classes:
//   version            "5.2.100"
//   tokens             [{uuid, name, user, roles}]            a token not listed here gets 401
//   users              [{id, name, email, enabled, roles, create, password}]
//   cluster            {status, type, fs_id, action_status, create, update, boot_node{...}} or absent
//   clusters           [cluster...] for `clusters list`; absent means [cluster]
//   hosts              [{status, action_status, roles, private_ip, public_ips, admin_ip}]
//   pools              [{id, name, pool_name, status, samples[{total_kbyte, ...}]}]
//   licenses           [{type, status, fs_id, active, create, expired_time, signed_time, cluster, limits}]
//   license_summary    {limits, used_quota}
//   license_files      {fs_id: base64 license content}        what `license download` writes
package org.fenlario.zcexstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZceXServerStub {
    public static final int DEFAULT_PORT = 8056;

    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    private final JsonObject data;
    private final HttpServer server;

    private ZceXServerStub(JsonObject data, int port) throws IOException {
        this.data = data;
        if (!data.has("clusters") || !data.get("clusters").isJsonArray()) {
            JsonArray clusters = new JsonArray();
            if (currentCluster() != null) {
                clusters.add(currentCluster());
            }
            data.add("clusters", clusters);
        }
        for (String key : new String[]{"tokens", "users", "hosts", "pools", "licenses"}) {
            if (!data.has(key) || !data.get(key).isJsonArray()) {
                data.add(key, new JsonArray());
            }
        }
        for (String key : new String[]{"license_summary", "license_files"}) {
            if (!data.has(key) || !data.get(key).isJsonObject()) {
                data.add(key, new JsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) answering from the data file. */
    public static ZceXServerStub start(String dataFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        ZceXServerStub stub = new ZceXServerStub(JsonParser.parseString(text).getAsJsonObject(), port);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ZceXServerStub <data file> [port, default 8056]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        ZceXServerStub stub = start(args[0], port);
        System.out.println(String.format("ZCE-X server stand-in listening on 127.0.0.1:%d", stub.getPort()));
    }

    // ---------------------------------------------------------------
    //  Routing
    // ---------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            synchronized (this) {
                reply = route(ex);
            }
            send(ex, reply.status, reply.body);
        } catch (Exception e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String method = ex.getRequestMethod();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());

        if (path.equals("/api/v1/cluster/time") && method.equals("GET")) {
            JsonObject ret = new JsonObject();
            ret.addProperty("server_time", now());
            return new Reply(200, ret);
        }
        if (path.equals("/stub/access-tokens") && method.equals("POST")) {
            return createToken(readBody(ex));
        }
        if (!path.startsWith("/v1/") && !path.startsWith("/stub/")) {
            return new Reply(404, error("no such path " + path));
        }
        if (findToken(query.get("token")) == null) {
            return new Reply(401, error("invalid credential: unknown token"));
        }

        String route = method + " " + path;
        switch (route) {
            case "GET /v1/cluster":
                return new Reply(200, wrap("cluster", currentCluster()));
            case "GET /v1/licenses":
                return new Reply(200, wrap("licenses", data.get("licenses")));
            case "GET /v1/licenses/summary":
                return new Reply(200, wrap("summary", data.get("license_summary")));
            case "GET /v1/hosts":
                return new Reply(200, page("hosts", data.getAsJsonArray("hosts")));
            case "GET /v1/pools":
                return new Reply(200, page("pools", data.getAsJsonArray("pools")));
            case "GET /v1/version":
                return new Reply(200, wrap("version", data.get("version")));
            case "GET /v1/users":
                return new Reply(200, page("users", usersWithoutPasswords()));
            case "GET /stub/clusters":
                return new Reply(200, page("clusters", data.getAsJsonArray("clusters")));
            case "GET /stub/license":
                return downloadLicense(query.get("fs_id"));
            case "POST /stub/license":
                return activateLicense(query.get("fs_id"), readBody(ex));
            case "POST /stub/formation":
                return formCluster(readBody(ex));
            default:
                return new Reply(404, error("no such path " + route));
        }
    }

    // ---------------------------------------------------------------
    //  Tokens and users
    // ---------------------------------------------------------------
    private JsonObject currentCluster() {
        return data.has("cluster") && data.get("cluster").isJsonObject() ? data.getAsJsonObject("cluster") : null;
    }

    private JsonObject findToken(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("tokens")) {
            if (uuid.equals(str(e.getAsJsonObject(), "uuid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findUser(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (name != null && name.equals(str(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Body: {user, password, name, roles}. A wrong user or password gets 401 "invalid credential". */
    private Reply createToken(JsonObject body) {
        JsonObject user = findUser(str(body, "user"));
        if (user == null || str(body, "password").isEmpty() || !str(body, "password").equals(str(user, "password"))
                || (user.has("enabled") && !user.get("enabled").getAsBoolean())) {
            return new Reply(401, error("invalid credential"));
        }
        String name = str(body, "name");
        for (JsonElement e : data.getAsJsonArray("tokens")) {
            if (!name.isEmpty() && name.equals(str(e.getAsJsonObject(), "name"))) {
                return new Reply(409, error(String.format("Access token %s already exists", name)));
            }
        }
        JsonObject token = new JsonObject();
        token.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("name", name);
        token.addProperty("user", str(user, "name"));
        token.add("roles", body.has("roles") ? body.get("roles") : new JsonArray());
        token.addProperty("create", now());
        data.getAsJsonArray("tokens").add(token);
        return new Reply(200, wrap("access_token", token));
    }

    private JsonArray usersWithoutPasswords() {
        JsonArray users = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            user.remove("password");
            users.add(user);
        }
        return users;
    }

    // ---------------------------------------------------------------
    //  Licenses: the token's cluster is the server's current cluster unless fs_id names another
    // ---------------------------------------------------------------
    private String licenseFsId(String fsId) {
        if (fsId != null && !fsId.isEmpty()) {
            return fsId;
        }
        return currentCluster() == null ? null : str(currentCluster(), "fs_id");
    }

    private Reply downloadLicense(String fsIdParam) {
        String fsId = licenseFsId(fsIdParam);
        if (fsId == null || fsId.isEmpty()) {
            return new Reply(404, error("no cluster exists"));
        }
        JsonObject files = data.getAsJsonObject("license_files");
        if (!files.has(fsId)) {
            return new Reply(404, error(String.format("no license for cluster[fs_id:%s]", fsId)));
        }
        JsonObject ret = new JsonObject();
        ret.addProperty("fs_id", fsId);
        ret.addProperty("content_base64", files.get(fsId).getAsString());
        return new Reply(200, ret);
    }

    /** Body: {content_base64}. The server keeps it; later downloads of that cluster give it back. */
    private Reply activateLicense(String fsIdParam, JsonObject body) {
        String fsId = licenseFsId(fsIdParam);
        if (fsId == null || fsId.isEmpty()) {
            return new Reply(404, error("no cluster exists"));
        }
        String content = str(body, "content_base64");
        if (content.isEmpty() || Base64.getDecoder().decode(content).length == 0) {
            return new Reply(400, error("license file is empty"));
        }
        data.getAsJsonObject("license_files").addProperty(fsId, content);
        for (JsonElement e : data.getAsJsonArray("licenses")) {
            JsonObject license = e.getAsJsonObject();
            if (fsId.equals(str(license, "fs_id"))) {
                license.addProperty("status", "active");
                license.addProperty("active", true);
                license.addProperty("signed_time", now());
            }
        }
        JsonObject ret = new JsonObject();
        ret.addProperty("fs_id", fsId);
        return new Reply(200, ret);
    }

    // ---------------------------------------------------------------
    //  Cluster formation (sds-formation)
    // ---------------------------------------------------------------
    /**
     * Body: {public_network, private_network, admin_network, gateway_network, boot_ip, admin_ips[],
     * storage_ips[], username, password}. Makes the current cluster an active ceph cluster on those
     * networks (keeping its fs_id if one exists), rebuilds the host list from the IPs, sets the
     * user's password, and gives a new cluster a license.
     */
    private Reply formCluster(JsonObject body) {
        String bootIp = str(body, "boot_ip");
        if (bootIp.isEmpty()) {
            return new Reply(400, error("no boot node IP given"));
        }
        JsonObject old = currentCluster();
        String fsId = old != null && !str(old, "fs_id").isEmpty() ? str(old, "fs_id") : UUID.randomUUID().toString();

        JsonObject bootNode = new JsonObject();
        bootNode.addProperty("status", "active");
        bootNode.add("public_network", orNull(body, "public_network"));
        bootNode.add("private_network", orNull(body, "private_network"));
        bootNode.add("admin_network", orNull(body, "admin_network"));
        bootNode.add("gateway_network", orNull(body, "gateway_network"));

        JsonObject cluster = new JsonObject();
        cluster.addProperty("status", "active");
        cluster.addProperty("type", "ceph");
        cluster.addProperty("fs_id", fsId);
        cluster.addProperty("action_status", "active");
        cluster.addProperty("create", old != null && !str(old, "create").isEmpty() ? str(old, "create") : now());
        cluster.addProperty("update", now());
        cluster.add("boot_node", bootNode);
        data.add("cluster", cluster);

        JsonArray clusters = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("clusters")) {
            if (!fsId.equals(str(e.getAsJsonObject(), "fs_id"))) {
                clusters.add(e);
            }
        }
        clusters.add(cluster);
        data.add("clusters", clusters);

        Map<String, Set<String>> roles = new HashMap<>();
        Set<String> ips = new LinkedHashSet<>();
        addRoles(roles, ips, bootIp, "admin", "monitor");
        for (JsonElement ip : array(body, "admin_ips")) {
            addRoles(roles, ips, ip.getAsString(), "admin");
        }
        for (JsonElement ip : array(body, "storage_ips")) {
            addRoles(roles, ips, ip.getAsString(), "storage");
        }
        JsonArray hosts = new JsonArray();
        for (String ip : ips) {
            JsonObject host = new JsonObject();
            host.addProperty("status", "active");
            host.addProperty("action_status", "active");
            host.addProperty("roles", String.join(",", roles.get(ip)));
            host.addProperty("private_ip", ip);
            host.addProperty("public_ips", ip);
            host.addProperty("admin_ip", ip);
            hosts.add(host);
        }
        data.add("hosts", hosts);

        setPassword(str(body, "username"), str(body, "password"));
        addLicenseIfMissing(fsId);
        return new Reply(200, wrap("cluster", cluster));
    }

    private static void addRoles(Map<String, Set<String>> roles, Set<String> ips, String ip, String... names) {
        ips.add(ip);
        Set<String> set = roles.computeIfAbsent(ip, k -> new LinkedHashSet<>());
        for (String name : names) {
            set.add(name);
        }
    }

    private void setPassword(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            return;
        }
        JsonObject user = findUser(name);
        if (user == null) {
            long id = 1;
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("id") && !u.get("id").isJsonNull()) {
                    id = Math.max(id, u.get("id").getAsLong() + 1);
                }
            }
            user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("name", name);
            user.addProperty("email", "");
            user.addProperty("enabled", true);
            JsonArray userRoles = new JsonArray();
            userRoles.add("admin");
            user.add("roles", userRoles);
            user.addProperty("create", now());
            data.getAsJsonArray("users").add(user);
        }
        user.addProperty("password", password);
    }

    /** Version 6 and later keep a "product" license per cluster; older ones a "base" license. */
    private void addLicenseIfMissing(String fsId) {
        for (JsonElement e : data.getAsJsonArray("licenses")) {
            if (fsId.equals(str(e.getAsJsonObject(), "fs_id"))) {
                return;
            }
        }
        JsonObject license = new JsonObject();
        license.addProperty("type", majorVersion() >= 6 ? "product" : "base");
        license.addProperty("status", "active");
        license.addProperty("fs_id", fsId);
        license.addProperty("active", true);
        license.addProperty("create", now());
        license.addProperty("expired_time", format(OffsetDateTime.now(ZoneOffset.UTC).plusDays(30)));
        license.addProperty("signed_time", now());
        JsonObject related = new JsonObject();
        related.addProperty("fs_id", fsId);
        license.add("cluster", related);
        license.add("limits", new JsonObject());
        data.getAsJsonArray("licenses").add(license);
        JsonObject files = data.getAsJsonObject("license_files");
        if (!files.has(fsId)) {
            String text = String.format("ZCE-X trial license for cluster %s\n", fsId);
            files.addProperty(fsId, Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** "5.2.100" gives 5; "X_6.4.100.3" gives 6; anything else 0. */
    private int majorVersion() {
        String version = str(data, "version");
        if (version.contains("_")) {
            version = version.split("_")[1];
        }
        try {
            return Integer.parseInt(version.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------
    //  Helpers
    // ---------------------------------------------------------------
    private static class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject ret = new JsonObject();
        ret.add(key, value == null ? JsonNull.INSTANCE : value);
        return ret;
    }

    private static JsonObject page(String key, JsonArray items) {
        JsonObject ret = wrap(key, items);
        JsonObject paging = new JsonObject();
        paging.addProperty("total_count", items.size());
        ret.add("paging", paging);
        return ret;
    }

    private static JsonObject error(String message) {
        JsonObject ret = new JsonObject();
        ret.addProperty("error", message);
        return ret;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonElement orNull(JsonObject o, String key) {
        String value = str(o, key);
        return value.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(value);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String now() {
        return format(OffsetDateTime.now(ZoneOffset.UTC));
    }

    private static String format(OffsetDateTime time) {
        return time.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> ret = new HashMap<>();
        if (raw == null) {
            return ret;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            ret.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return ret;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
