/*
 * Drives the ZCE-X client check and license jobs against a server started on a JSON data file,
 * both through the message bus and through the beans that answer them. The ZCE-X registered at
 * class start is the target of license() and update(), through zceXs.get(0). Each test starts from
 * the saved VERSION content and a server restarted on DATA, so a test may rewrite VERSION or
 * switch the server's data without affecting the others. Results that arrive through completions
 * are caught by Done, which holds either the value or the ErrorCode, and callers assert on
 * whichever they expect.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.host.HostBoot;
import org.fenlario.license.AdditionalLicenseInfo;
import org.fenlario.license.LicenseManagerImpl;
import org.fenlario.license.entity.AdditionSession;
import org.fenlario.tag.SystemTagVO;
import org.fenlario.tag.SystemTagVO_;
import org.fenlario.zcex.api.APIAddZceXEvent;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APIRemoveZceXMsg;
import org.fenlario.zcex.compute.ZceXLicenseFactory;
import org.fenlario.zcex.message.CheckZceXClientMsg;
import org.fenlario.zcex.message.CheckZceXClientReply;
import org.fenlario.zcex.message.GetZceXLicenseMsg;
import org.fenlario.zcex.message.GetZceXLicenseReply;
import org.fenlario.zcex.message.UpdateZceXLicenseMsg;
import org.fenlario.zcex.message.UpdateZceXLicenseReply;
import org.fenlario.zsv.storage.entity.CephPluginConnectionView;

/**
 * Client check and license jobs on the management node's host, with the node tools stand-ins
 * against the server stand-in (zce-x-license.json: the license file of each cluster says
 * "license of <fs_id>"; fs-old is the oldest active ceph cluster, fs-new the current one).
 */
public class ZceXLicenseTest extends HostTestBase {
    private static final String DATA = "src/test/resources/zce-x-license.json";
    /**
     * Admin token of the ZCE-X added at class start; it is also written into the tokens list of
     * the one-off data file in the license test, so that file still carries this token.
     */
    private static final String TOKEN = "11111111111111111111111111111111";
    /**
     * Host file whose first line gives the version the client check reports; tests rewrite it, so
     * its bytes are saved in version and written back before each test and at class end.
     */
    private static final Path VERSION = Paths.get("/opt/sds/installer/VERSION");

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static byte[] version;
    /**
     * Uuids of every ZCE-X this class adds, in order: index 0 is the one added in setUp, the
     * factory test appends a second, and tearDown removes them all.
     */
    private static final List<String> zceXs = new ArrayList<>();

    @BeforeClass
    public static void setUp() throws Exception {
        // Read before anything can rewrite the file, because every later restore writes back these
        // bytes.
        version = Files.readAllBytes(VERSION);
        startServer(DATA);
        // Added with a token so that zceXs.get(0) exists before any test runs.
        add(TOKEN);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // VERSION is restored first, so the host file is put back even if removing a ZCE-X then
        // fails.
        Files.write(VERSION, version);
        for (String uuid : zceXs) {
            APIRemoveZceXMsg remove = new APIRemoveZceXMsg();
            remove.setUuid(uuid);
            send(remove);
            // After the remove call, tags whose resourceUuid is this ZCE-X are deleted straight
            // from the database.
            SQL.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, uuid).delete();
        }
    }

    @Before
    public void fresh() throws Exception {
        // Undoes a previous test's VERSION rewrite and server switch (the license test points the
        // server at a temporary file), so test order doesn't matter.
        Files.write(VERSION, version);
        startServer(DATA);
    }

    @Test
    public void checkClientGivesTheVersionOrTheMissingXmsCliError() throws Exception {
        CheckZceXClientReply reply = (CheckZceXClientReply) call(new CheckZceXClientMsg());
        assertTrue(String.valueOf(reply.getError()), reply.isSuccess());
        // The expected version is the second space-separated word of the first line; for "ceph
        // 6.4.100" that gives "6.4.100".
        String expected = new String(version).split("\n")[0].split(" ")[1];
        assertEquals(expected, reply.getProperties().get("version"));
        // The manager's loadProperties must yield the same map as the bus reply.
        assertEquals(reply.getProperties(), loadProperties());

        Path cli = Paths.get("/usr/bin/xms-cli");
        Path moved = Paths.get("/usr/bin/xms-cli.moved-by-test");
        // With xms-cli moved away, both the message and the manager report ZCE-X.3001;
        // loadProperties then returns the ErrorCode, hence the cast.
        Files.move(cli, moved);
        try {
            assertEquals("ZCE-X.3001", call(new CheckZceXClientMsg()).getError().getCode());
            assertEquals("ZCE-X.3001", ((ErrorCode) loadProperties()).getCode());
        } finally {
            // Moved back in finally so that later tests and later runs still find the tool.
            Files.move(moved, cli);
        }
    }

    @Test
    public void getLicenseDownloadsForV5AndTakesTheOldestActiveCephClusterForV6() throws Exception {
        // With VERSION as saved, the license comes from fs-new; rewriting the first line to
        // version 6 makes the job pick fs-old instead.
        assertEquals("license of fs-new", license());
        Files.write(VERSION, "ceph 6.4.100\n".getBytes());
        assertEquals("license of fs-old", license());

        File noActive = tmp.newFile();
        // Data with the same token but a single ceph cluster in error status, so no cluster is
        // active.
        Files.write(noActive.toPath(), ("{\"tokens\":[{\"uuid\":\"" + TOKEN + "\"}],"
                + "\"clusters\":[{\"status\":\"error\",\"type\":\"ceph\",\"fs_id\":\"fs-down\"}]}").getBytes());
        // The server now runs on this file; fresh() restores DATA before the next test.
        startServer(noActive.getPath());
        GetZceXLicenseMsg msg = new GetZceXLicenseMsg();
        msg.setUuid(zceXs.get(0));
        // The message is built here rather than through license(), which asserts success and would
        // fail on this reply.
        assertEquals("ZCE-X.1000", call(msg).getError().getCode());
    }

    @Test
    public void updateLicenseActivatesAPlainOrTarredEncLicense() throws Exception {
        // A plain license is taken as is and activated.
        assertTrue(update("plain license".getBytes()));
        assertEquals("plain license", license());

        File dir = tmp.newFolder();
        Files.write(new File(dir, "README").toPath(), "no license here".getBytes());
        // A tarball without zce-x/cluster.enc updates nothing, yet the reply still succeeds and
        // the earlier license stays.
        assertFalse(update(tarball(dir)));
        assertEquals("plain license", license());
        new File(dir, "zce-x").mkdir();
        Files.write(new File(dir, "zce-x/cluster.enc").toPath(), "tarred license".getBytes());
        // Once the archive holds zce-x/cluster.enc, its content becomes the license.
        assertTrue(update(tarball(dir)));
        assertEquals("tarred license", license());
    }

    @Test
    public void licenseFactoryAnswersTheLicenseManager() throws Exception {
        // The factory bean is called directly, not through the bus; the session names the ZCE-X by
        // its resourceUuid.
        ZceXLicenseFactory factory = boot().getBean(ZceXLicenseFactory.class);
        AdditionSession session = new AdditionSession();
        session.resourceUuid = zceXs.get(0);
        assertTrue(factory.supportThirdPartyLicense());
        assertTrue(factory.isMatched(session));

        Done<List<AdditionalLicenseInfo>> infos = new Done<>();
        factory.getAdditionalLicenseInfos(session, Collections.emptyList(), infos);
        // The first info carries the path and the base64 content, and the content is the fs-new
        // license.
        JsonObject info = json(infos.get());
        assertEquals("//127.0.0.1/ZCE-X", info.get("path").getAsString());
        assertEquals("license of fs-new", decode(info.get("contentBase64").getAsString()));

        LicenseManagerImpl.UpdateLicenseContext context = new LicenseManagerImpl.UpdateLicenseContext();
        context.licenseBytes = "uploaded license".getBytes();
        context.directoryPath = "/var/lib/licenses/zcex";
        Done<Void> updated = new Done<>();
        // Success comes with no value, so Done holds null; on failure get() would return the
        // ErrorCode and the assert would fail.
        factory.updateAdditionalLicense(context, session, updated.completion());
        assertEquals(null, updated.get());
        // The update records one item handled by "zcex" with the context's directory path, and the
        // uploaded bytes become the license that the bus reports.
        assertEquals("zcex", context.items.get(0).handleBy);
        assertEquals(context.directoryPath, context.items.get(0).path);
        assertEquals("uploaded license", license());

        Done<List<AdditionalLicenseInfo>> zsv = new Done<>();
        factory.getZsvAdditionalLicenses(session, zsv);
        // Each ZSV entry's info is itself a JSON string, so it is parsed a second time; the first
        // entry is the base license, with host_num "3" under used_quota.
        JsonObject base = new Gson().fromJson(json(zsv.get()).get("info").getAsString(), JsonObject.class);
        assertEquals("base", base.get("licenseType").getAsString());
        assertEquals("3", base.getAsJsonObject("summary").getAsJsonObject("used_quota").get("host_num").getAsString());
        // The second entry's info says expired and carries no summary.
        JsonObject capacity = new Gson().fromJson(new Gson().toJsonTree(zsv.get()).getAsJsonArray().get(1)
                .getAsJsonObject().get("info").getAsString(), JsonObject.class);
        assertTrue(capacity.get("expired").getAsBoolean());
        assertFalse(capacity.has("summary"));

        // a monitor IP that no ZCE-X has, then two ZCE-X and no monitor IP
        AdditionSession other = new AdditionSession();
        other.monitors = Collections.singletonList("192.0.2.99");
        assertFalse(factory.isMatched(other));
        infos = new Done<>();
        factory.getAdditionalLicenseInfos(other, Collections.emptyList(), infos);
        // The failure arrives through the completion, so get() returns the ErrorCode.
        assertTrue(((ErrorCode) infos.get()).getDetails().contains("no ZCE-X found with ip[192.0.2.99]"));
        // A second ZCE-X is added without a token on the management node's host; a session with
        // neither uuid nor IP then matches more than one.
        add(null);
        infos = new Done<>();
        factory.getAdditionalLicenseInfos(new AdditionSession(), Collections.emptyList(), infos);
        assertTrue(((ErrorCode) infos.get()).getDetails().contains("more than one ZCE-X found"));
    }

    private static void add(String token) {
        APIAddZceXMsg add = new APIAddZceXMsg();
        add.setName("zce-x-license");
        add.setManagementIp("127.0.0.1");
        add.setAdminToken(token);
        APIAddZceXEvent added = send(add);
        assertTrue(String.valueOf(added.getError()), added.isSuccess());
        zceXs.add(added.getInventory().getUuid());
    }

    private static MessageReply call(NeedReplyMessage msg) {
        CloudBusImpl bus = (CloudBusImpl) boot().getBean(CloudBus.class);
        // Binds the message to the ZceXPlugin service of this management node, so this node
        // answers; call then blocks until the reply comes.
        bus.makeServiceIdByManagementNodeId(msg, "ZceXPlugin", managementNodeUuid());
        return bus.call(msg);
    }

    private static String managementNodeUuid() {
        // Finds the node whose hostName is the one HostBoot reports and returns its uuid.
        return Q.New(ManagementNodeVO.class).eq(ManagementNodeVO_.hostName, HostBoot.managementNodeHostName())
                .select(ManagementNodeVO_.uuid).findValue();
    }

    /** The properties, or the error. */
    private static Object loadProperties() throws Exception {
        // The view carries only the management node uuid, which picks the node whose properties
        // are loaded.
        CephPluginConnectionView view = new CephPluginConnectionView();
        view.setManagementNodeUuid(managementNodeUuid());
        Done<Map<String, Object>> done = new Done<>();
        boot().getBean(ZceXManager.class).loadProperties(view, done);
        // Returns either the properties map or the ErrorCode, whichever Done received.
        return done.get();
    }

    private static String license() {
        GetZceXLicenseMsg msg = new GetZceXLicenseMsg();
        msg.setUuid(zceXs.get(0));
        GetZceXLicenseReply reply = (GetZceXLicenseReply) call(msg);
        // Asserts success, so callers get the decoded text or a failed test, never an error reply.
        assertTrue(String.valueOf(reply.getError()), reply.isSuccess());
        return decode(reply.getContentBase64());
    }

    private static boolean update(byte[] license) {
        UpdateZceXLicenseMsg msg = new UpdateZceXLicenseMsg();
        msg.setUuid(zceXs.get(0));
        msg.setLicenseBase64(Base64.getEncoder().encodeToString(license));
        UpdateZceXLicenseReply reply = (UpdateZceXLicenseReply) call(msg);
        assertTrue(String.valueOf(reply.getError()), reply.isSuccess());
        // Success alone doesn't mean anything changed; this flag says whether any license was
        // activated.
        return reply.isAnyLicenseUpdated();
    }

    private static byte[] tarball(File dir) throws Exception {
        File tgz = new File(tmp.getRoot(), dir.getName() + ".tgz");
        // "-C dir ." archives the folder's content, not the folder itself, so entries sit at the
        // archive root (./zce-x/cluster.enc); a nonzero tar exit fails the test.
        assertEquals(0, new ProcessBuilder("tar", "czf", tgz.getPath(), "-C", dir.getPath(), ".").start().waitFor());
        return Files.readAllBytes(tgz.toPath());
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** The only or first of a list of license infos, as JSON. */
    private static JsonObject json(Object infos) {
        assertTrue(String.valueOf(infos), infos instanceof List);
        // Gson turns the first element into a tree; an empty list throws here.
        return new Gson().toJsonTree(((List<?>) infos).get(0)).getAsJsonObject();
    }

    /** Holds what a completion got: the value (null for a plain success) or the error. */
    private static class Done<T> extends ReturnValueCompletion<T> {
        /**
         * Typed Object so the one future can hold either a T or an ErrorCode; complete keeps only
         * the first result.
         */
        private final CompletableFuture<Object> result = new CompletableFuture<>();

        Done() {
            super(null);
        }

        @Override
        public void success(T value) {
            result.complete(value);
        }

        @Override
        public void fail(ErrorCode error) {
            result.complete(error);
        }

        Object get() throws Exception {
            // Waits up to 60 seconds and then throws TimeoutException, so a completion that never
            // fires fails the test.
            return result.get(60, TimeUnit.SECONDS);
        }

        Completion completion() {
            // Adapts Done for callers that want a value-less Completion: success completes with
            // null, and fail completes with the error.
            return new Completion(null) {
                @Override
                public void success() {
                    Done.this.success(null);
                }

                @Override
                public void fail(ErrorCode error) {
                    Done.this.fail(error);
                }
            };
        }
    }
}
