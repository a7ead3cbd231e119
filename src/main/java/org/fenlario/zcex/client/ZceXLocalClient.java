/*
 * Drives local ZCE-X command-line tools through Bash runs, often with sudo, to read the installed
 * version, edit the xms config, stage and install a cluster env file, create access tokens, move
 * licenses in and out, and list clusters. Token-based commands go through bashWithToken, which
 * writes the access token set by withAccessToken to a temp file, puts that file's path in place of
 * "$tokenPath" arguments, runs the command and deletes the file. Callers turn a non-zero exit code
 * into an error code, treating "invalid credential" in stderr as a login failure. Success is
 * signalled by a null ErrorCode or a successful ErrorableValue. installZceXCluster reads the env
 * file staged by writeZceXClusterConfigFile, and that file must be removed with
 * deleteZceXClusterConfigFile before it can be written again.
 */
package org.fenlario.zcex.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.license.LicenseChecker;
import org.fenlario.license.LicenseFormat;
import org.fenlario.utils.Bash;
import org.fenlario.utils.ShellResult;
import org.fenlario.utils.ShellUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.ZceXPluginErrors;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ZceXLocalClient {
    private static final CLogger logger = Utils.getLogger(ZceXLocalClient.class);

    /**
     * Only makeSureXmsEnvExists reads this path; the commands themselves invoke "xms-cli" by name.
     */
    private String xmsCliPath = ZceXConstant.XMS_CLI_EXE_PATH;
    /**
     * Read by bashWithToken and updateLicense; bashWithToken refuses to run when this is null or
     * blank, and updateLicense needs it set before it is called.
     */
    private String token;

    /**
     * Raw outcome of one bashWithToken run: trimmed stdout and stderr, the exit code, and the
     * absolute path of the token temp file.
     */
    public static class ZceXLocalResult {
        public String out;
        public String error;
        public int code;
        /**
         * The file at this path is already deleted when the result is returned; callers use it
         * only as a base for derived names, such as the license download path plus ".tmp".
         */
        public String tokenPath;
    }

    public ZceXLocalClient withXmsCliPath(String path) {
        this.xmsCliPath = path;
        return this;
    }

    public ZceXLocalClient withAccessToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Finds the first line starting with "ceph " and returns its second space-separated word; a
     * missing file or read failure gives an error, while no matching line gives an empty string.
     */
    public ErrorableValue<String> findVersion() {
        Path path = Paths.get(ZceXConstant.XMS_SDS_VERSION_FILE_PATH);

        boolean exists = Files.exists(path);
        if (!exists) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.ZCE_X_MISSING_XMS_TOOLS, "failed to get ZCE-X version: missing version file")
                            .withOpaque("file.path", ZceXConstant.XMS_SDS_VERSION_FILE_PATH));
        }

        try {
            List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
            // For a line such as "ceph 1.2.3 (x)" the split gives ["ceph","1.2.3","(x)"] and
            // yields "1.2.3"; for "ceph " alone split drops the trailing empty part, leaving one
            // element, so the result is "".
            String version = lines.stream()
                    .filter(s -> s.startsWith("ceph "))
                    .map(s -> {
                        String[] arr = s.split(" ");
                        if (arr.length > 1) {
                            return arr[1].trim();
                        }
                        return "";
                    })
                    .findAny()
                    .orElse("");
            return ErrorableValue.of(version);
        } catch (IOException e) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.ZCE_X_MISSING_XMS_TOOLS, "failed to get ZCE-X version: read error")
                            .withOpaque("file.path", ZceXConstant.XMS_SDS_VERSION_FILE_PATH)
                            .withException(e));
        }
    }

    /**
     * Rewrites the ExpirationTime and APISSHTimeout lines in the xms config in place with sudo sed
     * and returns null on success.
     */
    public ErrorCode configZceXExpirationTime() {
        boolean exists = new File(ZceXConstant.XMS_CLI_CONFIG_PATH).exists();
        if (!exists) {
            return Platform.err(ZceXPluginErrors.ZCE_X_MISSING_XMS_CONFIG_FILE, "/etc/xms/xms.conf does not exist");
        }

        // The anonymous Bash subclass can only capture effectively final locals, so
        // one-slot-per-command arrays carry exit codes and stderr back out of scripts().
        String[] errors = new String[2];
        int[] codes = new int[2];

        new Bash() {
            @Override
            protected void scripts() {
                codes[0] = sudoRunScripts("sed", "-i", "s/ExpirationTime .*/ExpirationTime = 5h/g", ZceXConstant.XMS_CLI_CONFIG_PATH);
                errors[0] = stderr().trim();
                codes[1] = sudoRunScripts("sed", "-i", "s/APISSHTimeout .*/APISSHTimeout = 10s/g", ZceXConstant.XMS_CLI_CONFIG_PATH);
                errors[1] = stderr().trim();
                // Both sed runs happen whatever their exit codes; sync then flushes the edited
                // file to disk.
                sudoRun("sync");
            }
        }.execute();

        // The first sed's failure is reported ahead of the second's, with that command's stderr
        // attached.
        if (codes[0] != 0) {
            return Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR,
                    "failed to update expiration time with ZCE-X configuration file[%s]", ZceXConstant.XMS_CLI_CONFIG_PATH)
                    .withOpaque("bash.error", errors[0]);
        }

        if (codes[1] != 0) {
            return Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR,
                    "failed to update expiration time with ZCE-X configuration file[%s]", ZceXConstant.XMS_CLI_CONFIG_PATH)
                    .withOpaque("bash.error", errors[1]);
        }

        // null means both substitutions succeeded.
        return null;
    }

    public ErrorCode writeZceXClusterConfigFile(String text) {
        Path path = Paths.get(ZceXConstant.XMS_INSTALL_ENV_PATH);

        boolean exists = Files.exists(path);
        // An existing env file is never overwritten; the caller must remove it first, for example
        // with deleteZceXClusterConfigFile.
        if (exists) {
            return Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR, "xms-cli env config file[%s] already exists. " +
                    "You must check and manually delete this file and trying again", ZceXConstant.XMS_INSTALL_ENV_PATH);
        }

        File tempConfigFile;
        try {
            // The text is staged in a user-writable temp file, written with SYNC, and then copied
            // into place by a sudo cp, since the target needs root.
            tempConfigFile = Files.createTempFile(Paths.get("/tmp"), "ZSphere-", ".txt").toFile();
            Files.write(tempConfigFile.toPath(), text.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.SYNC);
        } catch (IOException e) {
            return Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR, "failed to write xms-cli env config file to temp file");
        }

        String[] errors = new String[1];
        int[] codes = new int[1];

        new Bash() {
            @Override
            protected void scripts() {
                // Copies the staged file over to the env path; its exit code decides the result
                // below.
                codes[0] = sudoRunScripts("/bin/cp", tempConfigFile.getAbsolutePath(), ZceXConstant.XMS_INSTALL_ENV_PATH);
                errors[0] = stderr().trim();
            }
        }.execute();

        // delete temp file
        try {
            // The temp file is deleted whether or not the copy succeeded; a failed delete is only
            // logged.
            Files.deleteIfExists(tempConfigFile.toPath());
        } catch (IOException e) {
            logger.debug("failed to delete temp config file but still continue: " + e.getMessage());
        }

        if (codes[0] != 0) {
            return Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR, "failed to write ZCE-X cluster config file")
                    .withOpaque("bash.error", errors[0]);
        }

        return null;
    }

    /**
     * Removes the env file with sudo rm -f; a missing file is not an error, and any failure is
     * logged rather than returned.
     */
    public void deleteZceXClusterConfigFile() {
        String[] errors = new String[1];
        int[] codes = new int[1];

        new Bash() {
            @Override
            protected void scripts() {
                codes[0] = sudoRunScripts("rm", "-f", ZceXConstant.XMS_INSTALL_ENV_PATH);
                errors[0] = stderr().trim();
            }
        }.execute();

        // ignore error
        if (codes[0] != 0) {
            logger.warn(String.format("failed to delete xms-cli env config file[%s]: %s", ZceXConstant.XMS_INSTALL_ENV_PATH, errors[0]));
        }
    }

    /**
     * Returns the trimmed content of the initial admin token file, or an error if it is absent or
     * unreadable.
     */
    public ErrorableValue<String> readTemporaryAdminToken() {
        Path path = Paths.get(ZceXConstant.XMS_INITIAL_ADMIN_TOKEN_PATH);

        boolean exists = Files.exists(path);
        if (!exists) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.ZCE_X_MISSING_XMS_CONFIG_FILE, "xms-cli temporary admin token does not exist"));
        }

        String content;
        try {
            content = new String(Files.readAllBytes(path), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR, "failed to read xms-cli temporary admin token: %s", e.getMessage())
            );
        }

        return ErrorableValue.of(content);
    }

    /**
     * Runs the formation tool against the env file staged by writeZceXClusterConfigFile, passing
     * the temporary admin token with -t; returns null on exit code 0.
     */
    public ErrorCode installZceXCluster(String temporaryAdminToken) {
        String[] errors = new String[1];
        int[] codes = new int[1];

        new Bash() {
            @Override
            protected void scripts() {
                codes[0] = sudoRunScripts(ZceXConstant.XMS_SDS_FORMATION_EXE_PATH, "-f", ZceXConstant.XMS_INSTALL_ENV_PATH, "-t", temporaryAdminToken);
                errors[0] = stderr().trim();
            }
        }.execute();

        if (codes[0] != 0) {
            return Platform.err(ZceXPluginErrors.ZCE_X_XMS_CONFIG_ERROR, "failed to install ZCE-X cluster by %s", ZceXConstant.XMS_SDS_FORMATION_EXE_PATH)
                    .withOpaque("bash.error", errors[0]);
        }
        return null;
    }

    /**
     * Returns null when the configured xms-cli path exists, else a missing-tools error.
     */
    public ErrorCode makeSureXmsEnvExists() {
        boolean exists = new File(xmsCliPath).exists();
        if (!exists) {
            return Platform.err(ZceXPluginErrors.ZCE_X_MISSING_XMS_TOOLS, "xms-cli does not exist");
        }
        return null;
    }

    /**
     * Logs in with user and password, creates an admin access token named by the default prefix
     * plus the first 8 characters of a fresh UUID, and returns that token's uuid from the JSON
     * output.
     */
    public ErrorableValue<String> buildTokenWithUserAndPassword(String username, String password) {
        ErrorCode err = makeSureXmsEnvExists();
        if (err != null) {
            return ErrorableValue.ofErrorCode(err);
        }

        File passwordFile;
        try {
            // The password is written to a temp file and read back through a backtick cat inside
            // the command, instead of appearing as a literal argument.
            passwordFile = Files.createTempFile(Paths.get("/tmp"), "ZSphere-", ".txt").toFile();
            Files.write(passwordFile.toPath(), password.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to create template file: %s", e.getMessage()));
        }

        String[] outs = new String[1];
        String[] errors = new String[1];
        int[] codes = new int[1];

        new Bash() {
            @Override
            protected void scripts() {
                // noEscape leaves the backtick expression unescaped so the shell substitutes the
                // file content when the command runs.
                codes[0] = sudoRunScripts(
                        "xms-cli", "--user", username, "--password", noEscape("`cat " + passwordFile.getAbsoluteFile() +"`"),
                        "--format", "json", "access-token", "create", ZceXConstant.ZCE_X_TOKEN_DEFAULT_NAME_PREFIX + Platform.getUuid().substring(0, 8), "--roles", "'admin'");
                outs[0] = stdout().trim();
                errors[0] = stderr().trim();
            }
        }.execute();

        try {
            // The password file is removed before the exit code is examined, so every outcome
            // below leaves no password file behind unless the delete itself fails.
            Files.delete(passwordFile.toPath());
        } catch (IOException e) {
            logger.debug("failed to delete password file but still continue: " + e.getMessage());
        }

        // stderr is matched in order: an existing admin_token, then invalid credentials, then a
        // generic token error.
        if (codes[0] != 0) {
            String errorMessage = errors[0];

            if (errorMessage.contains("Access token admin_token already exists")) {
                return ErrorableValue.ofErrorCode(
                        Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_EXISTS, "admin_token already exists. " +
                                "You must confirm that the current admin_token is no longer in use, " +
                                "delete the token by command 'xms-cli access-token delete', and try again"));
            }

            if (errorMessage.contains("invalid credential")) {
                return ErrorableValue.ofErrorCode(
                        Platform.err(ZceXPluginErrors.ZCE_X_LOG_IN_ERROR, "failed to login ZCE-X when creating access token")
                                .withOpaque("bash.error", errorMessage));
            }

            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_ERROR, "failed to create ZCE-X access token")
                            .withOpaque("bash.error", errorMessage));
        }

        try {
            // Expects output of the form {"access_token":{"uuid":"..."}}; any other shape, a
            // missing key or non-JSON text throws and becomes an API error.
            JsonElement rootElement = JsonParser.parseString(outs[0]);
            JsonObject accessToken = rootElement.getAsJsonObject().getAsJsonObject("access_token");
            return ErrorableValue.of(accessToken.get("uuid").getAsString());
        } catch (Exception e) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR, "xms-cli returns invalid access_token")
                            .withException(e.getMessage()));
        }
    }

    /**
     * Placeholder matched by equals in bashWithToken; an argument exactly equal to this string is
     * replaced by the token temp file, and other arguments pass through unchanged.
     */
    protected static final String TOKEN_PATH_TOKEN = "$tokenPath";
    /**
     * Downloads the license to a temp file next to the token file, reads it, returns it
     * Base64-encoded and deletes the file.
     */
    public ErrorableValue<String> showLicenseBase64() {
        // Both placeholders become the token file path, so the token is read from that file and
        // the license lands at the same path plus ".tmp".
        ErrorableValue<ZceXLocalResult> resp = bashWithToken(
                "xms-cli -t `cat %s` license download %s.tmp",
                TOKEN_PATH_TOKEN,
                TOKEN_PATH_TOKEN);
        if (!resp.isSuccess()) {
            return ErrorableValue.ofErrorCode(resp.error);
        }

        ZceXLocalResult result = resp.result;
        if (result.code != 0) {
            logger.debug("failed to download ZCE-X license: \n\tout: " + result.out + "\n\terr: " + result.error);
            String errorMessage = result.error;

            if (errorMessage.contains("invalid credential")) {
                return ErrorableValue.ofErrorCode(
                        Platform.err(ZceXPluginErrors.ZCE_X_LOG_IN_ERROR, "failed to login ZCE-X when getting license content")
                                .withOpaque("bash.error", errorMessage));
            }

            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to get license content")
                            .withOpaque("bash.error", errorMessage));
        }

        // Rebuilt from the token path because the download target was that path plus ".tmp".
        Path licenseTmpPath = Paths.get(result.tokenPath + ".tmp");

        byte[] licenseBytes;
        try {
            licenseBytes = Files.readAllBytes(licenseTmpPath);
        } catch (IOException e) {
            // On a read failure the partial download is removed, ignoring a second failure, before
            // the error is returned.
            try {
                Files.delete(licenseTmpPath);
            } catch (IOException ignored) {}

            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to read license bytes: %s", e.getMessage())
            );
        }

        // Standard Base64 without line breaks, the form updateLicenseBase64 decodes.
        String licenseBase64 = Base64.getEncoder().encodeToString(licenseBytes);

        try {
            Files.delete(licenseTmpPath);
        } catch (IOException e) {
            logger.debug("failed to delete license file but still continue: " + e.getMessage());
        }

        return ErrorableValue.of(licenseBase64);
    }

    /**
     * Same as showLicenseBase64, but adds --fsIDs with the given id, which is also attached to a
     * generic failure.
     */
    public ErrorableValue<String> showLicenseBase64V6(String fsId) {
        // fsId is single-quoted for the shell; a null id becomes the literal 'null'.
        ErrorableValue<ZceXLocalResult> resp = bashWithToken(
                "xms-cli -t `cat %s` license download %s.tmp --fsIDs %s",
                TOKEN_PATH_TOKEN,
                TOKEN_PATH_TOKEN,
                shellQuote(String.valueOf(fsId)));
        if (!resp.isSuccess()) {
            return ErrorableValue.ofErrorCode(resp.error);
        }

        ZceXLocalResult result = resp.result;
        if (result.code != 0) {
            logger.debug("failed to download ZCE-X license: \n\tout: " + result.out + "\n\terr: " + result.error);
            String errorMessage = result.error;

            if (errorMessage.contains("invalid credential")) {
                return ErrorableValue.ofErrorCode(
                        Platform.err(ZceXPluginErrors.ZCE_X_LOG_IN_ERROR, "failed to login ZCE-X when getting license content")
                                .withOpaque("bash.error", errorMessage));
            }

            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to get license content")
                            .withOpaque("bash.error", errorMessage)
                            .withOpaque("fsId", fsId));
        }

        Path licenseTmpPath = Paths.get(result.tokenPath + ".tmp");

        byte[] licenseBytes;
        try {
            licenseBytes = Files.readAllBytes(licenseTmpPath);
        } catch (IOException e) {
            try {
                Files.delete(licenseTmpPath);
            } catch (IOException ignored) {}

            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to read license bytes: %s", e.getMessage())
            );
        }

        String licenseBase64 = Base64.getEncoder().encodeToString(licenseBytes);

        try {
            Files.delete(licenseTmpPath);
        } catch (IOException e) {
            logger.debug("failed to delete license file but still continue: " + e.getMessage());
        }

        return ErrorableValue.of(licenseBase64);
    }

    /**
     * Base64 decoding throws IllegalArgumentException on malformed input instead of returning an
     * error code.
     */
    public ErrorCode updateLicenseBase64(String licenseBase64) {
        byte[] license = Base64.getDecoder().decode(licenseBase64);
        return updateLicense(license);
    }

    /**
     * Accepts either a tarball or a bare encrypted license, turns it into one .enc file in a fresh
     * temp directory, and activates it with xms-cli using the token; returns null on success.
     */
    public ErrorCode updateLicense(byte[] license) {
        // Only the Tarball format takes the extraction path; any other result from the checker is
        // written as is.
        boolean isTar = LicenseChecker.verifyLicenseFormat(license) == LicenseFormat.Tarball;

        Path licensePath;
        Path tmpDir = null;
        try {
            // The directory holds the tar, the extracted files, the .enc file and the token file,
            // so removing it removes all of them.
            tmpDir = Files.createTempDirectory("tmp").normalize();
            if (isTar) {
                Path tarPath = tmpDir.resolve("zce-x-license.tar");
                Files.write(tarPath, license);

                // Run in tmpDir: extracts the tar there, deletes it, and prints every *.enc file
                // found; "|| true" keeps a find failure from making the whole command fail.
                ShellResult res = ShellUtils.runAndReturn(String.format("tar zxf %s 2>>/dev/null && rm -f %s && (find %s -type f -name '*.enc' -exec cat {} \\; || true)", tarPath, tarPath, tmpDir), tmpDir.toString(), false);
                if (res.getRetCode() != 0) {
                    throw new OperationFailureException(
                            Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to extract ZCE-X license content from tarball")
                                    .withOpaque("bash.error", res.getStderr()));
                }

                String out = res.getStdout().trim();
                // A tarball with no .enc content yields a missing-license error, which the message
                // treats as a skip rather than a failure.
                if (out.isEmpty()) {
                    return Platform.err(ZceXPluginErrors.ZCE_X_MISSING_LICENSE, "No enc license file (for ZCE-X server) found in tarball. Skip updating license and continue");
                }
                licensePath = tmpDir.resolve("zce-x-license.enc");
                // The untrimmed stdout is written; when several .enc files exist their contents
                // are concatenated into this one file.
                Files.write(licensePath,  res.getStdout().getBytes(StandardCharsets.UTF_8));
            } else {
                licensePath = tmpDir.resolve("zce-x-license.enc");
                Files.write(licensePath, license);
            }
        } catch (IOException e) {
            // forceDeleteOnExit schedules removal when the JVM exits rather than deleting now.
            if (tmpDir != null) {
                try {
                    FileUtils.forceDeleteOnExit(tmpDir.toFile());
                } catch (IOException ignored) {}
            }

            return Platform.err(ZceXPluginErrors.GENERIC_ERROR,
                    "failed to write zce-x-license.tar.gz: %s", e.getMessage());
        } catch (OperationFailureException e) {
            if (tmpDir != null) {
                try {
                    FileUtils.forceDeleteOnExit(tmpDir.toFile());
                } catch (IOException ignored) {}
            }

            // Extraction failures are thrown inside the try so they share the temp directory
            // cleanup above.
            return e.getErrorCode();
        }

        File tokenFile;
        try {
            // The token file goes into tmpDir so the later directory cleanup covers it.
            tokenFile = File.createTempFile("ZSphere-", ".txt", tmpDir.toFile());
            Files.write(tokenFile.toPath(), token.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            try {
                FileUtils.forceDeleteOnExit(tmpDir.toFile());
            } catch (IOException ignored) {}

            return Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to create template file: %s", e.getMessage());
        }

        String[] outs = new String[1];
        String[] errors = new String[1];
        int[] codes = new int[1];

        new Bash() {
            @Override
            protected void scripts() {
                // The token is read through a backtick cat of the token file, and the license is
                // passed by its path in tmpDir.
                codes[0] = sudoRunScripts(
                        "xms-cli", "-t", noEscape("`cat " + tokenFile.getAbsoluteFile() +"`"),
                        "license", "activate", licensePath.toString());
                outs[0] = stdout().trim();
                errors[0] = stderr().trim();
            }
        }.execute();

        try {
            // Removal of the directory, with the token and license files, is only scheduled for
            // JVM exit.
            FileUtils.forceDeleteOnExit(tmpDir.toFile());
        } catch (IOException e) {
            logger.debug("failed to delete token file but still continue: " + e.getMessage());
        }

        // Error mapping matches the other commands: invalid credentials become a login error,
        // anything else a generic error.
        if (codes[0] != 0) {
            logger.debug("failed to activate ZCE-X license: \n\tout: " + outs[0] + "\n\terr: " + errors[0]);
            String errorMessage = errors[0];

            if (errorMessage.contains("invalid credential")) {
                return Platform.err(ZceXPluginErrors.ZCE_X_LOG_IN_ERROR, "failed to login ZCE-X when updating license")
                        .withOpaque("bash.error", errorMessage);
            }

            return Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to update ZCE-X license")
                    .withOpaque("bash.error", errorMessage);
        }

        return null;
    }

    /**
     * Runs "clusters list" with JSON output and maps it into the HTTP client's ClustersResponse
     * type.
     */
    public ErrorableValue<ZceXHttpClient.ClustersResponse> listClusters() {
        ErrorableValue<ZceXLocalResult> resp = bashWithToken(
                "xms-cli -t `cat %s` -f json clusters list", TOKEN_PATH_TOKEN);
        if (!resp.isSuccess()) {
            return ErrorableValue.ofErrorCode(resp.error);
        }

        ZceXLocalResult result = resp.result;
        if (result.code != 0) {
            logger.debug("failed to list ZCE-X clusters: \n\tout: " + result.out + "\n\terr: " + result.error);
            String errorMessage = result.error;

            if (errorMessage.contains("invalid credential")) {
                return ErrorableValue.ofErrorCode(
                        Platform.err(ZceXPluginErrors.ZCE_X_LOG_IN_ERROR, "failed to login ZCE-X when getting license content")
                                .withOpaque("bash.error", errorMessage));
            }

            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to list ZCE-X clusters")
                            .withOpaque("bash.error", errorMessage));
        }

        // The stdout is handed directly to the JSON mapper; parsing errors are not turned into an
        // error code here.
        return ErrorableValue.of(JSONObjectUtil.toObject(result.out, ZceXHttpClient.ClustersResponse.class));
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '"'"': a'b becomes
     * 'a'"'"'b', which the shell reads back as a'b.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\"'\"'") + "'";
    }

    /**
     * Writes the token to a temp file, replaces placeholder arguments with that file, runs the
     * formatted command without sudo, deletes the file and returns the raw result; a non-zero exit
     * code still counts as success here.
     */
    protected ErrorableValue<ZceXLocalResult> bashWithToken(String cmd, Object... args) {
        if (token == null || token.trim().isEmpty()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_ERROR, "access token is empty"));
        }

        File tokenFile;
        try {
            tokenFile = Files.createTempFile(Paths.get("/tmp"), "ZSphere-", ".txt").toFile();
            Files.write(tokenFile.toPath(), token.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return ErrorableValue.ofErrorCode(
                    Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to create template file: %s", e.getMessage()));
        }

        // The varargs array is changed in place, so each placeholder becomes the File object that
        // runFormat then formats into the command.
        for (int i = 0; i < args.length; i++) {
            if (TOKEN_PATH_TOKEN.equals(args[i])) {
                args[i] = tokenFile.getAbsoluteFile();
            }
        }

        String[] outs = new String[1];
        String[] errors = new String[1];
        int[] codes = new int[1];

        new Bash() {
            @Override
            protected void scripts() {
                // runFormat receives the format string and the substituted arguments; stdout and
                // stderr are trimmed before being stored.
                codes[0] = runFormat(cmd, args);
                outs[0] = stdout().trim();
                errors[0] = stderr().trim();
            }
        }.execute();

        try {
            // Deletion happens before the result is built, so tokenPath points to a file that no
            // longer exists.
            Files.delete(tokenFile.toPath());
        } catch (IOException e) {
            logger.debug("failed to delete token file but still continue: " + e.getMessage());
        }

        ZceXLocalResult result = new ZceXLocalResult();
        result.out = outs[0];
        result.error = errors[0];
        result.code = codes[0];
        // The absolute path gives callers a unique base name for derived files such as the license
        // download.
        result.tokenPath = tokenFile.getAbsolutePath();
        return ErrorableValue.of(result);
    }
}
