// Stand-in for the fenlario platform that loads the plug-in: runs a command line in a real
// process (`bash -c <cmd>`) and returns its exit code, stdout and stderr (UTF-8) as a
// ShellResult. The boolean argument is "withSudo": true prefixes `sudo` (as
// `sudo bash -c <cmd>`) unless the JVM already runs as root; false runs the command as is.
// A non-zero exit code is not an error here (callers check getRetCode()); only a failure to
// start or wait for the process is thrown, as a RuntimeException.
package org.fenlario.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ShellUtils {
    public static ShellResult runAndReturn(String cmd) {
        return runAndReturn(cmd, null, false);
    }

    public static ShellResult runAndReturn(String cmd, boolean withSudo) {
        return runAndReturn(cmd, null, withSudo);
    }

    public static ShellResult runAndReturn(String cmd, String workDir, boolean withSudo) {
        List<String> argv = new ArrayList<>();
        if (withSudo && !"root".equals(System.getProperty("user.name"))) {
            argv.add("sudo");
        }
        argv.add("bash");
        argv.add("-c");
        argv.add(cmd);
        ProcessBuilder pb = new ProcessBuilder(argv);
        if (workDir != null) {
            pb.directory(new File(workDir));
        }
        try {
            Process process = pb.start();
            process.getOutputStream().close();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(process.getInputStream(), out);
            int code = process.waitFor();
            errReader.join();
            return new ShellResult(code, new String(out.toByteArray(), StandardCharsets.UTF_8),
                    new String(err.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(String.format("failed to run command[%s]: %s", cmd, e.getMessage()), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(String.format("interrupted while running command[%s]", cmd), e);
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream to) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                to.write(buf, 0, n);
            }
        } catch (IOException ignored) {
            // the stream closes when the process ends; what was read so far is kept
        }
    }
}
