/*
 * Checks the plug-in's SSH-based detection and property loading against a local Apache MINA SSH
 * server. Each login name maps to its own folder under roots, so one server can act as a host with
 * ZCE-X or a bare host. Test code reaches these hosts in two ways. login builds direct SSH
 * parameters for isPackageInstalled. kvmHost persists a KVM host row whose uuid loadProperties
 * resolves. The server must be started before either helper runs, because both read its bound
 * port.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.fenlario.core.Platform;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.zsv.storage.api.HostSshParameter;
import org.fenlario.zsv.storage.compute.CephPlugin;
import org.fenlario.zsv.storage.entity.CephPluginConnectionView;

/**
 * The storage module's calls into the plug-in as CephPlugin, against an SSH server on loopback.
 * Each login name is a host of its own: the commands run in a real shell, with /opt/ taken as the
 * folder opt/ of that name under roots ("installed" has ZCE-X, "bare" has not).
 */
public class CephPluginTest extends HostTestBase {
    /**
     * The only password the server accepts; any other password is refused, whatever the user name.
     */
    private static final String PASSWORD = "kvm-password";

    /**
     * A class rule, so one folder tree serves every test and outlives the single server started in
     * startSshServer.
     */
    @ClassRule
    public static TemporaryFolder roots = new TemporaryFolder();
    private static SshServer sshd;
    /**
     * Uuids of the KVM host rows persisted by kvmHost, removed once the whole class is done.
     */
    private static final List<String> hosts = new ArrayList<>();

    @BeforeClass
    public static void startSshServer() throws Exception {
        File version = new File(roots.getRoot(), "installed/opt/sds/installer/VERSION");
        version.getParentFile().mkdirs();
        // The file holds an xms line and a ceph line; the loader test expects "5.2.1-zcex", the
        // value of the ceph line.
        Files.write(version.toPath(), "xms 5.2.1\nceph 5.2.1-zcex\n".getBytes(StandardCharsets.UTF_8));
        // An empty home: logins as "bare" succeed, but any path under /opt/ resolves to nothing.
        roots.newFolder("bare");

        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 makes the OS pick a free port; sshd.getPort() reports the bound port once start()
        // has run.
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // The user name is ignored here, so "installed" and "bare" are both accepted, and only the
        // password decides whether a login succeeds.
        sshd.setPasswordAuthenticator((username, password, session) -> PASSWORD.equals(password));
        sshd.setCommandFactory((channel, command) -> {
            // Redirects every "/opt/" in the command to the caller's own tree: for user
            // "installed", "/opt/sds" becomes "<roots>/installed/opt/sds".
            String cmd = command.replace("/opt/", roots.getRoot() + "/" + channel.getSession().getUsername() + "/opt/");
            // Runs the rewritten command through /bin/sh -c, so shell syntax in the plug-in's
            // command still works.
            return new ProcessShellFactory(cmd, "/bin/sh", "-c", cmd).createShell(channel);
        });
        sshd.start();
    }

    @AfterClass
    public static void stopSshServer() throws Exception {
        // Stops the server at once; then removes the host rows, which would otherwise stay in the
        // context that boot() shares across test classes.
        sshd.stop(true);
        for (String uuid : hosts) {
            db().removeByPrimaryKey(uuid, KVMHostVO.class);
        }
    }

    @Test
    public void isPackageInstalledListsOptSdsOverSsh() {
        CephPlugin plugin = boot().getBean(CephPlugin.class);
        assertTrue(plugin.isPackageInstalled(login("installed", PASSWORD)));
        // the listing fails, or the login is refused
        assertFalse(plugin.isPackageInstalled(login("bare", PASSWORD)));
        // A refused login yields false rather than an exception.
        assertFalse(plugin.isPackageInstalled(login("installed", "wrong")));
    }

    @Test
    public void loadPropertiesReadsTheVersionOfAKvmHostOverSsh() throws Exception {
        // The plug-in resolves the host row by uuid and logs in with the stored loopback address,
        // port, user and password.
        assertEquals("5.2.1-zcex", load(kvmHost("installed", PASSWORD)).get("version"));
        // no VERSION file, or the stored password is refused: still a success, without version
        assertFalse(load(kvmHost("bare", PASSWORD)).containsKey("version"));
        assertFalse(load(kvmHost("installed", "wrong")).containsKey("version"));
        // neither a management node nor a KVM host
        assertTrue(load(null).isEmpty());
    }

    private static HostSshParameter login(String username, String password) {
        HostSshParameter p = new HostSshParameter();
        p.setIp("127.0.0.1");
        p.setPort(sshd.getPort());
        p.setUsername(username);
        p.setPassword(password);
        return p;
    }

    private static String kvmHost(String username, String password) {
        KVMHostVO host = new KVMHostVO();
        host.setUuid(Platform.getUuid());
        host.setName("kvm-" + username);
        host.setManagementIp("127.0.0.1");
        host.setPort(sshd.getPort());
        host.setUsername(username);
        host.setPassword(password);
        db().persist(host);
        hosts.add(host.getUuid());
        return host.getUuid();
    }

    private static Map<String, Object> load(String kvmHostUuid) throws Exception {
        CephPluginConnectionView view = new CephPluginConnectionView();
        view.setHostUuid(kvmHostUuid);
        CompletableFuture<Map<String, Object>> result = new CompletableFuture<>();
        // Turns the asynchronous callback into a future; a fail becomes an AssertionError carrying
        // the error code, so get throws and the test fails with that text.
        boot().getBean(CephPlugin.class).loadProperties(view, new ReturnValueCompletion<Map<String, Object>>(null) {
            @Override
            public void success(Map<String, Object> properties) {
                result.complete(properties);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                result.completeExceptionally(new AssertionError(errorCode.toString()));
            }
        });
        // Bounds the wait, so a completion that is never called fails the test with a
        // TimeoutException instead of hanging it.
        return result.get(30, TimeUnit.SECONDS);
    }
}
