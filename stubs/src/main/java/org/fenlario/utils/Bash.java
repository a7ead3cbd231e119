// Stand-in for the fenlario platform that loads the plug-in: a small script DSL. Subclasses put
// their commands in scripts(); execute() runs it. Each command runs in a real `bash -c` process
// (through ShellUtils); stdout()/stderr() return the untrimmed output of the most recent command
// ("" before the first one). sudoRunScripts/sudoRun single-quote every argument except those
// returned by noEscape(..) (recognised by identity, so pass that exact string as its own
// argument), join them with spaces and run the line with sudo unless already root; they do not
// throw on a non-zero exit. runFormat runs String.format(fmt, args) as is, without sudo.
package org.fenlario.utils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class Bash {
    private final Set<String> unescaped = Collections.newSetFromMap(new IdentityHashMap<>());
    private String stdout = "";
    private String stderr = "";

    protected abstract void scripts();

    public void execute() {
        scripts();
    }

    protected String noEscape(String s) {
        String marked = new String(s);
        unescaped.add(marked);
        return marked;
    }

    protected int sudoRunScripts(String... args) {
        StringBuilder line = new StringBuilder();
        for (String arg : args) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(unescaped.contains(arg) ? arg : "'" + arg.replace("'", "'\"'\"'") + "'");
        }
        return run(line.toString(), true);
    }

    protected void sudoRun(String... args) {
        sudoRunScripts(args);
    }

    protected int runFormat(String fmt, Object... args) {
        return run(String.format(fmt, args), false);
    }

    protected String stdout() {
        return stdout;
    }

    protected String stderr() {
        return stderr;
    }

    private int run(String cmd, boolean withSudo) {
        ShellResult result = ShellUtils.runAndReturn(cmd, withSudo);
        stdout = result.getStdout();
        stderr = result.getStderr();
        return result.getRetCode();
    }
}
