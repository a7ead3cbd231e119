// Stand-in for the fenlario platform that loads the plug-in: the outcome of one command run by
// Ssh (exit status, stdout, stderr).
package org.fenlario.utils.ssh;

public class SshResult {
    private final int returnCode;
    private final String stdout;
    private final String stderr;

    SshResult(int returnCode, String stdout, String stderr) {
        this.returnCode = returnCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getStdout() {
        return stdout;
    }

    public String getStderr() {
        return stderr;
    }
}
