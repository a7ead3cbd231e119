/*
 * Drives the host's software-package service end to end through API messages: upload, which
 * installs, and delete, which runs the cleanup. The packages are zips built on the fly. The
 * helpers chain up: script writes shell scripts that append their arguments and any hosts file
 * under rec; zip packs them; upload and delete send the messages and track which package uuids
 * still exist. initialized puts a package into the state that cluster initialization leaves, so
 * delete can be checked across several KVM hosts. KVM host rows and packages not deleted are
 * removed after each test.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.fenlario.core.Platform;
import org.fenlario.core.db.SQL;
import org.fenlario.header.message.APIEvent;
import org.fenlario.host.HostBoot;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.softwarePackage.SoftwarePackageStatus;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.header.APIDeleteSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.tag.SystemTagVO;
import org.fenlario.tag.SystemTagVO_;
import org.fenlario.utils.CollectionDSL;

/**
 * The host's software-package service uploads, installs and deletes packages made here; their
 * install.sh and tools/cleanup.sh record their arguments (and the hosts file) under rec.
 */
public class SoftwarePackageTest extends HostTestBase {
    /**
     * Install output log in the system temp folder: absent after a good install, holding
     * install.sh's output after a failing one.
     */
    private static final File INSTALL_LOG = new File(System.getProperty("java.io.tmpdir"), "installSoftwarePackage.log");

    /**
     * A per-test rule, so each test gets fresh install paths and a fresh rec folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File rec;
    /**
     * Uuids of uploaded packages not yet deleted successfully; cleanUp removes them directly.
     */
    private final List<String> packages = new ArrayList<>();
    private final List<String> hosts = new ArrayList<>();

    @BeforeClass
    public static void needSudo() throws Exception {
        // `command -v sudo` exits 0 only when sudo is on the PATH; the class stops here otherwise.
        assertEquals("the uninstall runs sudo: install it (stubs/zce-x-tools/setup.sh)", 0,
                new ProcessBuilder("sh", "-c", "command -v sudo").start().waitFor());
    }

    @Before
    public void setUp() throws Exception {
        // Scripts write their records here; later assertions read rec/NAME.args and
        // rec/NAME.hosts.
        rec = tmp.newFolder("rec");
        // the management node is also a KVM host, as the uninstall needs
        kvmHost(HostBoot.managementNodeHostName());
    }

    @After
    public void cleanUp() {
        // what a failed delete left behind
        for (String uuid : packages) {
            // Tags go first, then the package row; only packages whose delete failed, or that were
            // never deleted, are still in the list.
            SQL.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, uuid).delete();
            db().removeByPrimaryKey(uuid, SoftwarePackageVO.class);
        }
        for (String uuid : hosts) {
            db().removeByPrimaryKey(uuid, KVMHostVO.class);
        }
    }

    @Test
    public void uploadInstallsAZceXPackageAndRefusesASecondStoragePackage() throws Exception {
        // Arguments alternate path and content; an sds-release file starting "ZCE-X" with a
        // storage type is what the assertions below expect to become type "zce-x".
        String zip = zip("sds-release", "ZCE-X\n", "install.sh", script("install"), "tools/cleanup.sh", script("cleanup"));
        APIUploadSoftwarePackageEvent event = upload("storage", zip);
        assertTrue(String.valueOf(event.getError()), event.isSuccess());
        SoftwarePackageVO vo = event.getInventory();
        assertEquals("zce-x", vo.getType());
        assertEquals(SoftwarePackageStatus.Installed.toString(), vo.getStatus());
        assertTrue(new File(vo.getUnzipInstallPath(), "sds-release").exists());
        // install.sh ran once, with the management node's host name as its only argument.
        assertEquals(HostBoot.managementNodeHostName(), read("install.args"));
        assertFalse(INSTALL_LOG.exists());

        // the interceptor refuses it: the answer is a plain event
        APIEvent second = send(uploadMsg("storage", zip));
        assertFalse(second.isSuccess());
        assertTrue(second.getError().getDetails().contains(vo.getUuid()));
        assertTrue(delete(vo.getUuid()).isSuccess());
    }

    @Test
    public void otherTypesOrNoSdsReleaseGiveNoZceXPackage() throws Exception {
        // Without sds-release the type stays "storage"; with type "iso" the release file is
        // ignored, and neither install.sh runs.
        SoftwarePackageVO noRelease = upload("storage", zip("install.sh", script("install"))).getInventory();
        SoftwarePackageVO otherType = upload("iso", zip("sds-release", "ZCE-X\n", "install.sh", script("install"))).getInventory();
        assertEquals("storage", noRelease.getType());
        assertEquals("iso", otherType.getType());
        assertFalse(new File(rec, "install.args").exists());
        assertTrue(delete(noRelease.getUuid()).isSuccess());
        assertTrue(delete(otherType.getUuid()).isSuccess());
    }

    @Test
    public void installFailsAndKeepsItsLogWhenInstallShFailsOrIsMissing() throws Exception {
        // Prints a line and exits 3; the test expects exactly that line in INSTALL_LOG.
        String failing = "#!/bin/sh\necho install went wrong\nexit 3\n";
        // An empty sds-release still leads to an install attempt, so the failing script decides
        // the status.
        APIUploadSoftwarePackageEvent event = upload("storage", zip("sds-release", "", "install.sh", failing,
                "tools/cleanup.sh", script("cleanup")));
        assertFalse(event.isSuccess());
        assertEquals(SoftwarePackageStatus.InstallFailed.toString(), event.getInventory().getStatus());
        assertEquals("install went wrong", new String(Files.readAllBytes(INSTALL_LOG.toPath())).trim());
        assertTrue(delete(event.getInventory().getUuid()).isSuccess());

        // no install.sh and no tools/cleanup.sh: neither the install nor the uninstall can run
        event = upload("storage", zip("sds-release", ""));
        assertEquals(SoftwarePackageStatus.InstallFailed.toString(), event.getInventory().getStatus());
        assertTrue(event.getError().getDetails().contains("install.sh not found"));
        // The delete fails, so the uuid stays in packages and cleanUp removes the row.
        APIEvent deleted = delete(event.getInventory().getUuid());
        assertFalse(deleted.isSuccess());
        assertTrue(deleted.getError().getDetails().contains("cleanup.sh not found"));
    }

    @Test
    public void deleteRunsCleanupOnEveryHostThenCleansThePackage() throws Exception {
        // Three hosts take part: the management node from setUp and the two added by initialized.
        SoftwarePackageVO vo = initialized(script("cleanup"));
        assertTrue(delete(vo.getUuid()).isSuccess());

        List<String> runs = Files.readAllLines(new File(rec, "cleanup.args").toPath());
        // One run per host, each called as "all -i <hosts file>", so $3 in the script is the hosts
        // file path.
        assertEquals(3, runs.size());
        for (String run : runs) {
            assertTrue(run, run.matches("all -i /\\S+"));
        }
        String hostsFiles = read("cleanup.hosts");
        for (String ip : new String[]{"192.0.2.11", "192.0.2.12", HostBoot.managementNodeHostName()}) {
            // Each run gets a hosts file with a [nodes] group holding one address.
            assertTrue(hostsFiles, hostsFiles.contains("[nodes]\n" + ip + "\n"));
        }
        // The credentials come from the KVM host rows, which kvmHost fills with root, password and
        // 22.
        assertTrue(hostsFiles.contains("ansible_user=root\nansible_ssh_pass=password\nansible_ssh_port=22"));
        assertFalse(new File(vo.getInstallPath()).exists());
        assertFalse(new File(vo.getUnzipInstallPath()).exists());
        assertFalse(db().isExist(vo.getUuid(), SoftwarePackageVO.class));
    }

    @Test
    public void deleteCollectsTheFailuresOfEveryHost() throws Exception {
        // The cleanup records, then fails only where its hosts file contains 192.0.2: two failing
        // hosts and one passing host.
        SoftwarePackageVO vo = initialized(script("cleanup") + "grep -q 192.0.2 \"$3\" && exit 1\nexit 0\n");
        APIEvent deleted = delete(vo.getUuid());
        assertFalse(deleted.isSuccess());
        assertEquals(2, ((List<?>) deleted.getError().getOpaque().get("errors")).size());
        // All three hosts still ran, so one host's failure does not stop the others; the unzip
        // path is kept.
        assertEquals(3, Files.readAllLines(new File(rec, "cleanup.args").toPath()).size());
        assertTrue(new File(vo.getUnzipInstallPath()).exists());
    }

    @Test
    public void installedAndUnmanagedByMnWhenOptSdsExists() {
        SoftwarePackageExtensionPoint ext = boot().getBean(ZceXManager.class);
        // Compared with the real /opt/sds on the machine running the test, so either result can
        // pass.
        assertEquals(new File("/opt/sds").exists(), ext.isInstalledAndUnmanagedByMn());
    }

    /** A zce-x package initialized on two KVM hosts, as the cluster initialization leaves it. */
    private SoftwarePackageVO initialized(String cleanup) throws Exception {
        SoftwarePackageVO vo = upload("storage", zip("sds-release", "", "install.sh", script("install"),
                "tools/cleanup.sh", cleanup)).getInventory();
        // Two extra KVM hosts whose addresses match the initConfig below.
        kvmHost("192.0.2.11");
        kvmHost("192.0.2.12");
        String config = "{\"otherManagementIp\":[\"192.0.2.11\"],\"otherStorageIp\":[\"192.0.2.12\"]}";
        // Stores the JSON Base64-encoded under the initConfig token, in the form the delete reads
        // the other hosts from.
        SystemTagCreator c = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_INIT_CONFIG.newSystemTagCreator(vo.getUuid());
        c.setTagByTokens(CollectionDSL.map(CollectionDSL.e("initConfig",
                Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)))));
        c.create();
        SQL.New(SoftwarePackageVO.class).eq(SoftwarePackageVO_.uuid, vo.getUuid())
                .set(SoftwarePackageVO_.status, SoftwarePackageStatus.Initialized.toString()).update();
        // Reloaded because vo predates the status update.
        return db().findByUuid(vo.getUuid(), SoftwarePackageVO.class);
    }

    /** A script that appends its arguments to rec/NAME.args, and its hosts file (if any) to rec/NAME.hosts. */
    private String script(String name) {
        // %1$s is rec and %2$s the name; the hosts file is copied only when a third argument is
        // given.
        return String.format("#!/bin/sh\necho \"$@\" >> %1$s/%2$s.args\n[ -z \"$3\" ] || cat \"$3\" >> %1$s/%2$s.hosts\n",
                rec, name);
    }

    /** A zip of the given files (path, content, ...), scripts runnable. */
    private String zip(String... files) throws Exception {
        File dir = tmp.newFolder();
        // Pairs of path and content; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) {
            File f = new File(dir, files[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
            // Only .sh files are made runnable.
            f.setExecutable(files[i].endsWith(".sh"));
        }
        File zip = new File(tmp.getRoot(), dir.getName() + ".zip");
        // Zipping "." from inside dir keeps entry names relative, such as tools/cleanup.sh; needs
        // the zip tool and a 0 exit.
        assertEquals(0, new ProcessBuilder("zip", "-qr", zip.getPath(), ".").directory(dir).inheritIO().start().waitFor());
        return zip.getPath();
    }

    private APIUploadSoftwarePackageMsg uploadMsg(String type, String zip) {
        APIUploadSoftwarePackageMsg msg = new APIUploadSoftwarePackageMsg();
        msg.setName("zce-x-test");
        msg.setType(type);
        msg.setUrl("file://" + zip);
        msg.setInstallPath(tmp.getRoot().getPath());
        return msg;
    }

    private APIUploadSoftwarePackageEvent upload(String type, String zip) {
        APIUploadSoftwarePackageEvent event = send(uploadMsg(type, zip));
        // A refused upload may carry no inventory, and then there is nothing to track.
        if (event.getInventory() != null) {
            packages.add(event.getInventory().getUuid());
        }
        return event;
    }

    private APIEvent delete(String uuid) {
        APIDeleteSoftwarePackageMsg msg = new APIDeleteSoftwarePackageMsg();
        msg.setUuid(uuid);
        APIEvent event = send(msg);
        // Only a successful delete stops tracking; a failed one leaves the uuid for cleanUp.
        if (event.isSuccess()) {
            packages.remove(uuid);
        }
        return event;
    }

    private void kvmHost(String ip) {
        KVMHostVO host = new KVMHostVO();
        host.setUuid(Platform.getUuid());
        host.setName("kvm-" + ip);
        host.setManagementIp(ip);
        host.setUsername("root");
        host.setPassword("password");
        host.setPort(22);
        db().persist(host);
        hosts.add(host.getUuid());
    }

    private String read(String name) throws Exception {
        // Trimmed, so the trailing newline that echo writes does not affect comparisons.
        return new String(Files.readAllBytes(new File(rec, name).toPath()), StandardCharsets.UTF_8).trim();
    }
}
