/*
 * Builds the text of a ZceX cluster install configuration by filling a classpath template with
 * values from an update context. valueOf copies context and entity values into Parameters, quotes
 * and comma-joins the IP lists, picks the v6 or base template, and runs a shell command to read
 * the sds-formation version. make then, only when storage IPs were given, renders the storage IP
 * script and loads the host storage script into Parameters before it renders the main template.
 * Failures come back as ErrorableValue or ErrorCode values.
 */
package org.fenlario.zcex.compute;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.ShellResult;
import org.fenlario.utils.ShellUtils;
import org.fenlario.utils.StringTemplateUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.path.PathUtil;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.ZceXManager;
import org.fenlario.zcex.ZceXPluginErrors;
import org.fenlario.zcex.entity.ZceXVO;

public class InitializeZceXClusterConfigTemplate {
    private static final CLogger logger = Utils.getLogger(InitializeZceXClusterConfigTemplate.class);

    private static final String BASE_TEMPLATE_PATH = "zce-x/install-env.json.template";
    private static final String BASE_TEMPLATE_V6_PATH = "zce-x/install-env-v6.json.template";
    private static final String STORAGE_IP_SCRIPT_PATH = "zce-x/install-env.storageIPScript.template";
    private static final String HOST_STORAGE_SCRIPT_PATH = "zce-x/install-env.hostStorageScript.template";

    /**
     * The template is filled from these fields after make turns the object into a map. The two
     * script fields start empty, so the main template gets empty text when no storage IPs were
     * given.
     */
    private static class Parameters {
        public String managementIp;
        public int port;
        public String managementNetworkCidr;
        public String publicNetworkCidr;
        public String clusterNetworkCidr;
        public String gatewayNetworkCidr;
        public String otherAdminIp;
        public String username;
        public String password;
        public String storageIpScript = "";
        public String hostStorageScript = "";
    }

    /**
     * This holds the only binding used to render the storage IP script template.
     */
    private static class StorageIpScriptParameters {
        public String otherStorageIp;
    }

    private final Parameters parameters = new Parameters();
    private final StorageIpScriptParameters storageIpScriptParameters = new StorageIpScriptParameters();

    /**
     * This flag is set in valueOf and decides whether make builds the two scripts first.
     */
    private boolean otherStorageIpExists = false;
    private String templatePath;
    private String version;
    /**
     * This is the first line of the sds-formation version output, or an empty string when that
     * output could not be read.
     */
    private String sdsFormationVersion;

    public static InitializeZceXClusterConfigTemplate valueOf(ZceXManager.UpdateZceXClusterConfigContext context, ZceXVO zceX) {
        InitializeZceXClusterConfigTemplate template = new InitializeZceXClusterConfigTemplate();
        template.otherStorageIpExists = !CollectionUtils.isEmpty(context.otherStorageIp);
        template.version = context.version;
        template.parameters.managementIp = context.managementIp;
        template.parameters.port = zceX.getApiPort();
        template.parameters.managementNetworkCidr = context.managementNetworkCidr;
        template.parameters.publicNetworkCidr = context.publicNetworkCidr;
        template.parameters.clusterNetworkCidr = context.clusterNetworkCidr;
        template.parameters.gatewayNetworkCidr = context.gatewayNetworkCidr;
        List<String> ipList = context.otherManagementIp
                .stream()
                .map(ip -> new StringBuilder("\"").append(ip).append("\"").toString())
                .collect(Collectors.toList());
        template.parameters.otherAdminIp = String.join(",", ipList);
        template.parameters.username = context.username;
        template.parameters.password = context.password;
        if (template.otherStorageIpExists) {
            ipList = context.otherStorageIp
                    .stream()
                    .map(ip -> new StringBuilder("\"").append(ip).append("\"").toString())
                    .collect(Collectors.toList());
            template.storageIpScriptParameters.otherStorageIp = String.join(",", ipList);
        }
        template.templatePath = context.v6 ? BASE_TEMPLATE_V6_PATH : BASE_TEMPLATE_PATH;
        // The shell command runs while the object is being built, so every valueOf call starts a
        // process.
        template.sdsFormationVersion = template.findSdsFormationVersion();
        return template;
    }

    public ErrorableValue<String> make() {
        if (otherStorageIpExists) {
            ErrorCode errorCode = makeScripts();
            if (errorCode != null) {
                return ErrorableValue.ofErrorCode(errorCode);
            }
        }
        // The main template is read only after the scripts exist, because its bindings are taken
        // from parameters, which by now holds the script text.
        ErrorableValue<String> value = findAndReadFile(templatePath);
        if (!value.isSuccess()) {
            return value;
        }
        try {
            // The port is bound as a value converted from the int field. The workaround below may
            // replace it with a string.
            Map<String, Object> bindings = JSONObjectUtil.rehashObject(parameters, LinkedHashMap.class);
            // This must run before rendering so that the template sees the changed port.
            applyXskyV6300V1Workaround(bindings);
            return ErrorableValue.of(StringTemplateUtils.createStringFromTemplate(value.result, bindings));
        } catch (Exception e) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR, String.format("failed to make config from template: %s", e.getMessage())));
        }
    }

    // with ceph 6.4.300.1 and sds-formation 6.4.100, the cluster URL needs "/v1" appended after the port
    private void applyXskyV6300V1Workaround(Map<String, Object> bindings) {
        // Both version checks match substrings, so any version string that contains these numbers
        // qualifies.
        if (version == null || !version.contains("6.4.300.1")) {
            return;
        }
        if (sdsFormationVersion == null || !sdsFormationVersion.contains("6.4.100")) {
            return;
        }
        Object currentPort = bindings.get("port");
        String currentPortStr = String.valueOf(currentPort);
        // This guard stops a second "/v1" from being appended if the port already ends with it.
        if (currentPortStr.endsWith("/v1")) {
            return;
        }
        // The new value is the port's string form followed by "/v1"; a port that prints as P
        // becomes "P/v1".
        String v1Port = String.format("%s/v1", currentPort);
        bindings.put("port", v1Port);
        logger.warn(String.format(
                "workaround: ceph=%s sds-formation=%s, override port %s -> %s for ClusterURL",
                version, sdsFormationVersion, currentPort, v1Port));
    }

    private String findSdsFormationVersion() {
        try {
            // stderr is merged into stdout and only the first line is kept, so the substring check
            // in the workaround runs against that line.
            String command = String.format("%s -version 2>&1 | head -n 1", ZceXConstant.XMS_SDS_FORMATION_EXE_PATH);
            ShellResult result = ShellUtils.runAndReturn(command, false);
            // A failed probe yields an empty string, which makes the workaround skip itself
            // instead of failing the whole build.
            if (result.getRetCode() != 0) {
                logger.debug(String.format("failed to get sds-formation version: %s", result.getStderr()));
                return "";
            }
            return result.getStdout().trim();
        } catch (Exception e) {
            logger.debug(String.format("failed to get sds-formation version: %s", e.getMessage()));
            return "";
        }
    }

    /**
     * Returns null on success or the first ErrorCode met. The storage IP script is rendered from
     * storageIpScriptParameters, while the host storage script is read and used as it stands.
     */
    private ErrorCode makeScripts() {
        ErrorableValue<String> value = findAndReadFile(STORAGE_IP_SCRIPT_PATH);
        if (!value.isSuccess()) {
            return value.error;
        }
        try {
            Map<String, Object> bindings = JSONObjectUtil.rehashObject(storageIpScriptParameters, LinkedHashMap.class);
            parameters.storageIpScript = StringTemplateUtils.createStringFromTemplate(value.result, bindings);
        } catch (Exception e) {
            return Platform.err(ZceXPluginErrors.GENERIC_ERROR, String.format("failed to create storage IP script: %s", e.getMessage()));
        }
        value = findAndReadFile(HOST_STORAGE_SCRIPT_PATH);
        if (!value.isSuccess()) {
            return value.error;
        }
        // The host storage script is not rendered here; its raw text goes straight into the main
        // template bindings.
        parameters.hostStorageScript = value.result;
        return null;
    }

    /**
     * Looks the path up on the classpath and decodes the whole file as UTF-8. A missing file and a
     * read error each give a GENERIC_ERROR that names the path.
     */
    private ErrorableValue<String> findAndReadFile(String path) {
        File templateFile = PathUtil.findFileOnClassPath(path);
        if (templateFile == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR, String.format("failed to find template file[%s]", path)));
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(templateFile.toPath());
        } catch (IOException e) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR,
                    String.format("failed to read template file[%s]: %s", path, e.getMessage())));
        }
        return ErrorableValue.of(new String(bytes, StandardCharsets.UTF_8));
    }
}
