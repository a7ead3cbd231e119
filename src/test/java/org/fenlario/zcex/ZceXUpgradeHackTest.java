/*
 * Checks the start-up migration that gives each saved ZCE-X a login username and password, by
 * running Example three times in child JVMs on one H2 file database and then reading
 * ResourceConfigVO. The first run saves two ZCE-X records from its input lines, the second runs
 * without sds.admin.password, and login configs appear only after the third run, which has the
 * password.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.fenlario.host.Example;

/**
 * Starts the example program (the host with the plug-in) in its own JVM, on a database file that
 * outlives each start, with -DupgradeZceXUsernamePasswordMigrate=true.
 */
public class ZceXUpgradeHackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hostStartGivesEveryZceXTheSdsAdminLogin() throws Exception {
        // A file database under the temporary folder, so records persist from one child JVM to the
        // next.
        String db = "jdbc:h2:file:" + tmp.getRoot() + "/db";
        // no ZCE-X at start: nothing to migrate; then two are saved
        start(db, "Secret#1", zceX("a"), zceX("b"));
        assertTrue(loginConfigs(db).isEmpty());
        // no sds.admin.password: nothing changes
        start(db, null);
        assertTrue(loginConfigs(db).isEmpty());

        start(db, "Secret#1");
        assertEquals(new TreeSet<>(Arrays.asList(
                "a zceX.login.password Secret#1", "a zceX.login.username admin",
                "b zceX.login.password Secret#1", "b zceX.login.username admin")), loginConfigs(db));
    }

    private static String zceX(String uuid) {
        // Builds one input line: a ZceXVO as JSON with the given uuid, the name zce-x-<uuid>, and
        // a fixed IP and port.
        return String.format("{\"org.fenlario.zcex.entity.ZceXVO\":{\"uuid\":\"%s\",\"name\":\"zce-x-%s\","
                + "\"managementIp\":\"192.0.2.1\",\"apiPort\":8056}}", uuid, uuid);
    }

    /** Runs the example program with these input lines until it ends. */
    private void start(String db, String sdsAdminPassword, String... lines) throws Exception {
        // Uses the same java binary and classpath as this test, so the child runs the code under
        // test.
        List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Ddb.url=" + db, "-DupgradeZceXUsernamePasswordMigrate=true"));
        if (sdsAdminPassword != null) {
            cmd.add("-Dsds.admin.password=" + sdsAdminPassword);
        }
        cmd.add(Example.class.getName());
        File in = tmp.newFile();
        File out = tmp.newFile();
        Files.write(in.toPath(), Arrays.asList(lines));
        // Lines are fed on stdin, and stdout and stderr both go to out, so the asserts can show
        // the output.
        Process p = new ProcessBuilder(cmd).redirectInput(in).redirectOutput(out).redirectErrorStream(true).start();
        // Waits at most three minutes, so a run that hangs fails here.
        assertTrue(p.waitFor(3, TimeUnit.MINUTES));
        String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(output, 0, p.exitValue());
        // Any "{\"error\"" text in the output fails the run, even when the exit code is 0.
        assertFalse(output, output.contains("{\"error\""));
    }

    /** The resource configs of the database, as "resource name value". */
    private static Set<String> loginConfigs(String db) throws Exception {
        // A TreeSet, so the comparison ignores row order.
        Set<String> ret = new TreeSet<>();
        try (Connection c = DriverManager.getConnection(db, "sa", "");
             ResultSet rs = c.createStatement().executeQuery("select resourceUuid, name, configValue from ResourceConfigVO")) {
            while (rs.next()) {
                ret.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
            }
        }
        return ret;
    }
}
