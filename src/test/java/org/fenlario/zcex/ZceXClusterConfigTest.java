package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.fenlario.core.Platform;
import org.fenlario.core.db.SQL;
import org.fenlario.header.message.APIEvent;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.fenlario.resourceconfig.ResourceConfigVO;
import org.fenlario.resourceconfig.ResourceConfigVO_;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.tag.SystemTagVO;
import org.fenlario.tag.SystemTagVO_;
import org.fenlario.zcex.api.APIAddZceXEvent;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.api.APIRemoveZceXMsg;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigEvent;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.header.ZceXGlobalConfig;
import org.fenlario.zcex.header.ZceXSystemTags;

/**
 * Cluster initialization of a ZCE-X on the management node's host, with the node tools stand-ins
 * (set up by stubs/zce-x-tools/setup.sh) against the server stand-in. The sample data holds the
 * token setup.sh wrote to initial-admin-token; zce-x-license.json does not.
 */
public class ZceXClusterConfigTest extends HostTestBase {
    /**
     * Server data holding the admin token that setup.sh wrote.
     */
    private static final String SAMPLE = "stubs/zce-x-server/sample-data.json";
    /**
     * Env file written by initialization, deleted before each test and at the end.
     */
    private static final Path ENV = Paths.get("/etc/xms/install-env.json");
    private static final Path CONF = Paths.get("/etc/xms/xms.conf");
    private static final Path VERSION = Paths.get("/opt/sds/installer/VERSION");

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Original contents of xms.conf and VERSION, captured before any test so tearDown can write
     * them back.
     */
    private static byte[] conf;
    private static byte[] version;
    private static String zceX;
    private static String pkg;
    private static String mnHost;
    private static final List<String> hosts = new ArrayList<>();

    @BeforeClass
    public static void setUp() throws Exception {
        // Refuses to start if the env file exists, since its presence alone makes initialization
        // fail.
        assertFalse("a run before left " + ENV, Files.exists(ENV));
        conf = Files.readAllBytes(CONF);
        version = Files.readAllBytes(VERSION);
        startServer(SAMPLE);
        APIAddZceXMsg add = new APIAddZceXMsg();
        add.setName("zce-x-init");
        // The record's management IP; the env file's ClusterURL and the management node's KVM host
        // both use it.
        add.setManagementIp("127.0.0.1");
        APIAddZceXEvent added = send(add);
        assertTrue(String.valueOf(added.getError()), added.isSuccess());
        zceX = added.getInventory().getUuid();

        File dir = tmp.newFolder("pkg");
        new File(dir, "tools").mkdir();
        // Marks the package as ZCE-X, so the upload gives type "zce-x".
        Files.write(new File(dir, "sds-release").toPath(), "ZCE-X 5.2.100\n".getBytes());
        for (String sh : new String[]{"install.sh", "tools/cleanup.sh"}) {
            // install.sh and cleanup.sh do nothing and exit 0, so upload and install succeed.
            Files.write(new File(dir, sh).toPath(), "#!/bin/sh\nexit 0\n".getBytes());
            new File(dir, sh).setExecutable(true);
        }
        String zip = tmp.getRoot() + "/zce-x.zip";
        assertEquals(0, new ProcessBuilder("zip", "-qr", zip, ".").directory(dir).start().waitFor());
        APIUploadSoftwarePackageMsg upload = new APIUploadSoftwarePackageMsg();
        upload.setName("zce-x");
        upload.setType("storage");
        upload.setUrl("file://" + zip);
        upload.setInstallPath(tmp.getRoot().getPath());
        APIUploadSoftwarePackageEvent uploaded = send(upload);
        assertEquals("zce-x", uploaded.getInventory().getType());
        pkg = uploaded.getInventory().getUuid();
        // The management node must also be a KVM host; mnHost is kept so a test can remove it and
        // add it back.
        mnHost = kvmHost("127.0.0.1");
        for (String ip : new String[]{"192.0.2.21", "192.0.2.22", "192.0.2.23"}) {
            kvmHost(ip);
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Files.deleteIfExists(ENV);
        Files.write(CONF, conf);
        Files.write(VERSION, version);
        APIRemoveZceXMsg remove = new APIRemoveZceXMsg();
        remove.setUuid(zceX);
        // The removal message goes first; leftover tags and resource config of the record and
        // package are then deleted directly.
        send(remove);
        for (String uuid : new String[]{zceX, pkg}) {
            SQL.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, uuid).delete();
        }
        SQL.New(ResourceConfigVO.class).eq(ResourceConfigVO_.resourceUuid, zceX).delete();
        db().removeByPrimaryKey(pkg, SoftwarePackageVO.class);
        for (String uuid : hosts) {
            db().removeByPrimaryKey(uuid, KVMHostVO.class);
        }
    }

    @Before
    public void clean() throws Exception {
        Files.deleteIfExists(ENV);
        Files.write(VERSION, version);
        startServer(SAMPLE);
    }

    @Test
    public void initializesTheClusterAndASecondRunFailsWhileTheEnvFileIsLeft() throws Exception {
        APIUpdateZceXClusterConfigMsg msg = msg("192.0.2.21", "192.0.2.22");
        msg.setOtherStorageIp(Arrays.asList("192.0.2.23"));
        msg.setPassword("Secret@123");
        APIUpdateZceXClusterConfigEvent event = send(msg);
        assertTrue(String.valueOf(event.getError()), event.isSuccess());
        // Success needs both a finished initialization and a created token.
        assertTrue(event.isInitSuccess() && event.isTokenCreated());
        assertEquals("Initialized", status());
        String config = new String(Base64.getDecoder().decode(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_INIT_CONFIG
                .getTokenByResourceUuid(pkg, "initConfig")), StandardCharsets.UTF_8);
        // The saved config carries the management IP from the record, not from the message.
        assertTrue(config, config.contains("\"managementIp\":\"127.0.0.1\"") && config.contains("U2VjcmV0QDEyMw"));
        assertEquals("Secret@123", password());
        // Initialization rewrites xms.conf; the original is restored in tearDown.
        assertTrue(new String(Files.readAllBytes(CONF)).contains("ExpirationTime = 5h"));
        // the env file (v5 template): defaults from the record and the public network
        JsonObject env = JsonParser.parseString(new String(Files.readAllBytes(ENV))).getAsJsonObject();
        assertEquals("http://127.0.0.1:8056", env.get("ClusterURL").getAsString());
        // The gateway entry takes the public network CIDR from the message.
        assertEquals("198.51.100.0/24", env.getAsJsonObject("Networks").get("gateway").getAsString());
        // Present only because otherStorageIp was set; with VERSION at 5.x, no Version key is
        // written.
        assertEquals("[\"192.0.2.23\"]", env.get("StorageIPs").toString());
        assertFalse(env.has("Version"));
        // it holds the admin password, so only its owner may read it, as its staged copy in /tmp
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(ENV)));
        // the saved token reads the cluster sds-formation made
        assertNotNull(ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(zceX, "token"));
        APIGetZceXCapabilityMsg capability = new APIGetZceXCapabilityMsg();
        capability.setUuid(zceX);
        APIGetZceXCapabilityReply cap = send(capability);
        assertEquals("203.0.113.0/24", cap.getCluster().getClusterNetworkCidr());
        // Four hosts: the record's management IP plus the three other IPs sent.
        assertEquals(Integer.valueOf(4), cap.getCluster().getHosts().getCount());

        msg = msg("192.0.2.21", "192.0.2.22");
        msg.setPassword("Other@123");
        event = send(msg);
        // The env file left by the first run makes the second fail. The status becomes
        // InitializeFailed, and the stored password stays at the first run's value.
        assertEquals("ZCE-X.3003", event.getError().getCode());
        assertTrue(event.getError().getDetails().contains("already exists"));
        assertFalse(event.isInitSuccess() || event.isTokenCreated());
        assertTrue(Files.exists(ENV));
        assertEquals("InitializeFailed", status());
        assertEquals("Secret@123", password());
    }

    @Test
    public void version6WithoutStorageIpsUsesTheV6Template() throws Exception {
        // A 6.x VERSION selects the template that writes Version 6; with no storage IPs set,
        // StorageIPs is omitted.
        Files.write(VERSION, "ceph 6.4.100\nsds-formation 6.4.100\n".getBytes());
        APIUpdateZceXClusterConfigEvent event = send(msg("192.0.2.21", "192.0.2.22"));
        assertTrue(String.valueOf(event.getError()), event.isSuccess());
        JsonObject env = JsonParser.parseString(new String(Files.readAllBytes(ENV))).getAsJsonObject();
        assertEquals(6, env.get("Version").getAsInt());
        assertFalse(env.has("StorageIPs"));
    }

    @Test
    public void aFailedFormationRollsBackAndKeepsTheEnvFileOnlyWhenATokenWasMade() throws Exception {
        // the server refuses the temporary admin token
        startServer("src/test/resources/zce-x-license.json");
        String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(zceX, "token");
        String before = password();
        APIUpdateZceXClusterConfigMsg msg = msg("192.0.2.21", "192.0.2.22");
        msg.setPassword("Wrong@123");
        APIUpdateZceXClusterConfigEvent event = send(msg);
        assertEquals("ZCE-X.3003", event.getError().getCode());
        assertTrue(String.valueOf(event.getError().getOpaque()), event.getError().getOpaque().get("bash.error")
                .toString().contains("invalid credential"));
        assertFalse(event.isInitSuccess() || event.isTokenCreated());
        assertFalse(Files.exists(ENV));
        assertEquals("InitializeFailed", status());
        // On this failure the stored password and token are left as they were before.
        assertEquals(before, password());
        assertEquals(token, ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(zceX, "token"));

        // the password is the server's admin password: a token is made and the env file stays
        event = send(msg("192.0.2.21", "192.0.2.22"));
        assertFalse(event.isSuccess());
        assertTrue(event.isTokenCreated());
        assertFalse(event.isInitSuccess());
        assertTrue(Files.exists(ENV));
        assertNotEquals(token, ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(zceX, "token"));
    }

    @Test
    public void interceptorAndPasswordlessStepRefuseBadInput() throws Exception {
        // the management IP comes from the record, so it must not be among the other IPs
        APIEvent event = send(msg("127.0.0.1", "192.0.2.22"));
        assertTrue(event.getError().getDetails().contains("otherManagementIp"));
        APIUpdateZceXClusterConfigMsg msg = msg("192.0.2.21", "192.0.2.22");
        // A storage IP that is already one of the management IPs is refused.
        msg.setOtherStorageIp(Arrays.asList("192.0.2.21"));
        assertTrue(((APIEvent) send(msg)).getError().getDetails().contains("otherStorageIp"));
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, pkg).set(SoftwarePackageVO_.status, "Initializing").update();
        event = send(msg("192.0.2.21", "192.0.2.22"));
        assertTrue(event.getError().getDetails().contains("invalid package status"));
        // This refusal leaves the package status untouched.
        assertEquals("Initializing", status());

        // the management node must be a KVM host too
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, pkg).set(SoftwarePackageVO_.status, "Installed").update();
        db().removeByPrimaryKey(mnHost, KVMHostVO.class);
        // finally re-adds the management host even if send throws, so later tests still find it;
        // the new row is tracked for tearDown.
        try {
            event = send(msg("192.0.2.21", "192.0.2.22"));
        } finally {
            mnHost = kvmHost("127.0.0.1");
        }
        assertTrue(event.getError().getDetails().contains("must be a compute node"));
        // Unlike the interceptor refusals above, this one sets the package to InitializeFailed.
        assertEquals("InitializeFailed", status());
    }

    @Test
    public void updatesOfOneZceXRunOneAtATime() throws Exception {
        // Runs one update concurrently with another on the same record. Exactly one must succeed,
        // which shows the updates are serialized.
        CompletableFuture<APIEvent> first = CompletableFuture.supplyAsync(() -> send(msg("192.0.2.21", "192.0.2.22")));
        APIEvent second = send(msg("192.0.2.21", "192.0.2.22"));
        // the later one finds the env file the earlier one wrote
        assertNotEquals(first.get().isSuccess(), second.isSuccess());
        APIEvent failed = second.isSuccess() ? first.get() : second;
        assertTrue(failed.getError().getDetails().contains("already exists"));
    }

    private static APIUpdateZceXClusterConfigMsg msg(String... otherManagementIps) {
        // Fills the fields every update needs; callers add storage IPs or a password.
        APIUpdateZceXClusterConfigMsg msg = new APIUpdateZceXClusterConfigMsg();
        msg.setUuid(zceX);
        msg.setSoftwarePackageUuid(pkg);
        msg.setManagementNetworkCidr("192.0.2.0/24");
        msg.setPublicNetworkCidr("198.51.100.0/24");
        msg.setClusterNetworkCidr("203.0.113.0/24");
        msg.setOtherManagementIp(Arrays.asList(otherManagementIps));
        return msg;
    }

    private static String status() {
        return db().findByUuid(pkg, SoftwarePackageVO.class).getStatus();
    }

    private static String password() {
        // Reads the stored login password for the record, looked up with the ZceXVO resource type.
        return boot().getBean(ResourceConfigFacade.class).getResourceConfigValueByResourceType(
                ZceXGlobalConfig.ZCE_X_LOGIN_PASSWORD, zceX, ZceXVO.class.getSimpleName(), String.class);
    }

    private static String kvmHost(String ip) {
        KVMHostVO host = new KVMHostVO();
        host.setUuid(Platform.getUuid());
        host.setName("kvm-" + ip);
        host.setManagementIp(ip);
        host.setUsername("root");
        host.setPassword("password");
        host.setPort(22);
        db().persist(host);
        hosts.add(host.getUuid());
        return host.getUuid();
    }
}
