// Stand-in for the fenlario platform that loads the plug-in: the outcome of one shell command
// run by ShellUtils or Bash (exit code, stdout, stderr). Plain fields, so it serialises to JSON
// when attached to an ErrorCode as opaque data.
package org.fenlario.utils;

public class ShellResult {
    private final int retCode;
    private final String stdout;
    private final String stderr;

    ShellResult(int retCode, String stdout, String stderr) {
        this.retCode = retCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getStdout() {
        return stdout;
    }

    public String getStderr() {
        return stderr;
    }
}
