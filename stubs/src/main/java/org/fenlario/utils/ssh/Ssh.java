// Stand-in for the fenlario platform that loads the plug-in: runs commands on a remote host over
// SSH with JSch. Password login, StrictHostKeyChecking=no, port 22 unless set. The timeout (in
// seconds, default 30, 0 = none) bounds the connection and each command. The session is opened
// by the first run() and kept until close(). run() executes the queued commands in order, each in
// its own exec channel, stops at the first one exiting non-zero and returns the SshResult of that
// command or of the last one. reset() clears the queued commands. Every failure (login, network,
// timeout, no command) is thrown as a RuntimeException.
package org.fenlario.utils.ssh;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

public class Ssh {
    private String hostname;
    private String username;
    private String password;
    private int port = 22;
    private int timeout = 30;
    private final List<String> commands = new ArrayList<>();
    private Session session;

    public Ssh setHostname(String hostname) {
        this.hostname = hostname;
        return this;
    }

    public Ssh setUsername(String username) {
        this.username = username;
        return this;
    }

    public Ssh setPassword(String password) {
        this.password = password;
        return this;
    }

    public Ssh setPort(int port) {
        this.port = port;
        return this;
    }

    public Ssh setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public Ssh command(String... cmds) {
        commands.addAll(Arrays.asList(cmds));
        return this;
    }

    public SshResult run() {
        if (commands.isEmpty()) {
            throw new IllegalStateException("no command to run over ssh");
        }
        try {
            if (session == null || !session.isConnected()) {
                session = new JSch().getSession(username, hostname, port);
                session.setPassword(password);
                session.setConfig("StrictHostKeyChecking", "no");
                session.setTimeout(timeout * 1000);
                session.connect(timeout * 1000);
            }
            SshResult result = null;
            for (String cmd : commands) {
                result = exec(cmd);
                if (result.getReturnCode() != 0) {
                    break;
                }
            }
            return result;
        } catch (JSchException e) {
            throw new RuntimeException(String.format("ssh %s@%s:%d failed: %s", username, hostname, port, e.getMessage()), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("interrupted while running ssh command", e);
        }
    }

    private SshResult exec(String cmd) throws JSchException, InterruptedException {
        ChannelExec channel = (ChannelExec) session.openChannel("exec");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        try {
            channel.setCommand(cmd);
            channel.setInputStream(null);
            channel.setOutputStream(out);
            channel.setErrStream(err);
            channel.connect(timeout * 1000);
            long deadline = System.currentTimeMillis() + timeout * 1000L;
            while (!channel.isClosed()) {
                if (timeout > 0 && System.currentTimeMillis() > deadline) {
                    throw new RuntimeException(String.format("ssh command[%s] on %s timed out after %d s", cmd, hostname, timeout));
                }
                Thread.sleep(20);
            }
            return new SshResult(channel.getExitStatus(), new String(out.toByteArray(), StandardCharsets.UTF_8),
                    new String(err.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            channel.disconnect();
        }
    }

    public void reset() {
        commands.clear();
    }

    public void close() {
        if (session != null) {
            session.disconnect();
            session = null;
        }
    }
}
