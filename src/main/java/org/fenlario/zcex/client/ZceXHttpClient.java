package org.fenlario.zcex.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.errorcode.ErrorFacade;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.rest.RESTFacade;
import org.fenlario.header.rest.RestHttp;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.ZceXPluginErrors;
import org.fenlario.zcex.entity.ZceXVO;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ZceXHttpClient {
    private static final CLogger logger = Utils.getLogger(ZceXHttpClient.class);

    private String managementIp;
    /**
     * Stays at ZCE_X_DEFAULT_PORT unless withPort or withZceX replaces it.
     */
    private int port = ZceXConstant.ZCE_X_DEFAULT_PORT;
    /**
     * Appended as is to every getter's query string as token=...; ping does not send it.
     */
    private String accessToken;
    /**
     * Used by every getter except ping, which takes its own timeout; defaults to 3 seconds (3000
     * ms).
     */
    private long timeoutInMillisForGetter = TimeUnit.SECONDS.toMillis(3);

    @Autowired
    private RESTFacade restFacade;

    /**
     * Used in http() to turn a throwable into an operation error when the default error builder
     * produces none.
     */
    @Autowired
    protected ErrorFacade errorFacade;

    // ---------------------------------------------------------------
    //  Builder
    // ---------------------------------------------------------------
    public ZceXHttpClient withManagementIp(String managementIp) {
        this.managementIp = managementIp;
        return this;
    }

    public ZceXHttpClient withPort(int port) {
        this.port = port;
        return this;
    }

    public ZceXHttpClient withAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ZceXHttpClient withTimeoutInMillisForGetter(long timeoutInMillisForGetter) {
        this.timeoutInMillisForGetter = timeoutInMillisForGetter;
        return this;
    }

    public ZceXHttpClient withZceX(ZceXVO zceX) {
        // Copies only the address and the API port from the VO, so the token and the timeout still
        // have to be set separately.
        return withManagementIp(zceX.getManagementIp()).withPort(zceX.getApiPort());
    }

    // ---------------------------------------------------------------
    //  Health check
    // ---------------------------------------------------------------
    public boolean ping(String url, long timeoutInMillis) {
        ErrorableValue<String> result = http(String.class)
                .withPath(String.format("http://%s:%d%s", managementIp, port, url))
                .withTimeoutInMillis(timeoutInMillis)
                .getWithErrorCode();
        // A failed request or an empty body counts as an unreachable server.
        if (!result.isSuccess() || StringUtils.isEmpty(result.result)) {
            return false;
        }
        JsonElement json;
        try {
            json = JsonParser.parseString(result.result);
            // A body that parses but is not a JSON object, such as an array or a bare string,
            // fails the ping just as a parse error does.
            if (json == null || !json.isJsonObject()) {
                return false;
            }
        } catch (JsonSyntaxException e) {
            return false;
        } catch (IllegalStateException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
        try {
            // If server_time is missing, get returns null and getAsString throws
            // NullPointerException; a JSON null, an object or an array throws one of the other
            // caught exceptions. Each of these cases ends at the final return false, so only a
            // primitive server_time value returns true.
            JsonElement serverTime = json.getAsJsonObject().get("server_time");
            if (serverTime.getAsString() != null) {
                return true;
            }
        } catch (JsonSyntaxException e) {
        } catch (IllegalStateException e) {
        } catch (UnsupportedOperationException e) {
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    // ---------------------------------------------------------------
    //  Cluster
    // ---------------------------------------------------------------
    public ErrorableValue<ZceXClusterInventory> getCluster() {
        // Same request shape as the other getters: the token goes in the query string, the timeout
        // is timeoutInMillisForGetter, and the request is built withoutRetry.
        ErrorableValue<ClusterResponse> response = http(ClusterResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s",
                        managementIp, port, ZceXConstant.ZCE_X_GET_CLUSTER_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get cluster from ZCE-X").withCause(response.error));
        }

        // A successful reply without a cluster object is still reported as an API error, so
        // callers never receive a null cluster inside a success.
        if (response.result.cluster == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "no cluster exists in ZCE-X"));
        }
        return ErrorableValue.of(response.result.cluster);
    }

    public static class ClustersResponse {
        public List<ZceXClusterInventory> clusters;
        public PagingInventory paging;
    }

    // ---------------------------------------------------------------
    //  License
    // ---------------------------------------------------------------
    public ErrorableValue<List<ZceXLicenseInventory>> getLicenses() {
        ErrorableValue<LicenseResponse> response = http(LicenseResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s",
                        managementIp, port, ZceXConstant.ZCE_X_GET_LICENSES_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get licenses from ZCE-X").withCause(response.error));
        }
        // licenses starts as an empty list, so under Gson's no-arg construction a body without
        // that key yields an empty list rather than null.
        return ErrorableValue.of(response.result.licenses);
    }

    public ErrorableValue<LicenseSummary> getLicensesSummary() {
        ErrorableValue<LicenseSummaryResponse> response = http(LicenseSummaryResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s",
                        managementIp, port, ZceXConstant.ZCE_X_GET_LICENSES_SUMMARY_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get licenses from ZCE-X").withCause(response.error));
        }
        // summary likewise starts as an empty LicenseSummary when the key is absent from the body.
        return ErrorableValue.of(response.result.summary);
    }

    // ---------------------------------------------------------------
    //  Inventory
    // ---------------------------------------------------------------
    public ErrorableValue<HostResponse> getHostsSummary() {
        ErrorableValue<HostResponse> response = http(HostResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s",
                        managementIp, port, ZceXConstant.ZCE_X_GET_HOSTS_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get hosts from ZCE-X").withCause(response.error));
        }
        // The whole response is returned so callers get paging.totalCount along with the hosts.
        return ErrorableValue.of(response.result);
    }

    public ErrorableValue<PoolResponse> getPoolsSummary() {
        ErrorableValue<PoolResponse> response = http(PoolResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s",
                        managementIp, port, ZceXConstant.ZCE_X_GET_POOLS_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get pools from ZCE-X").withCause(response.error));
        }
        // Returns the whole response, paging included, the same way as getHostsSummary.
        return ErrorableValue.of(response.result);
    }

    // ---------------------------------------------------------------
    //  Version
    // ---------------------------------------------------------------
    public ErrorableValue<String> getVersion() {
        ErrorableValue<VersionResponse> response = http(VersionResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s",
                        managementIp, port, ZceXConstant.ZCE_X_GET_VERSION_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get version from ZCE-X").withCause(response.error));
        }
        // Returned as is; a body without a version key yields a successful value that holds null.
        return ErrorableValue.of(response.result.version);
    }

    // ---------------------------------------------------------------
    //  User
    // ---------------------------------------------------------------
    public ErrorableValue<List<ZceXUserInventory>> getAllUsers() {
        ErrorableValue<UsersResponse> response = http(UsersResponse.class)
                .withPath(String.format("http://%s:%d%s?token=%s&all=true",
                        managementIp, port, ZceXConstant.ZCE_X_GET_USERS_URL, accessToken))
                .withTimeoutInMillis(timeoutInMillisForGetter)
                .withoutRetry()
                .getWithErrorCode();

        if (!response.isSuccess()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_API_ERROR,
                    "failed to get users from ZCE-X").withCause(response.error));
        }
        // users has no default value, so a body without that key yields null inside a successful
        // value.
        return ErrorableValue.of(response.result.users);
    }

    // ---------------------------------------------------------------
    //  http
    // ---------------------------------------------------------------
    protected <T> RestHttp<T> http(Class<T> returnClass) {
        RestHttp<T> http = restFacade.http(returnClass);
        // Kept as a raw BiFunction so the original builder can be called with the same (throwable,
        // response) pair inside the new lambda.
        BiFunction raw = http.getErrorCodeBuilder();

        // The new builder delegates to the original first, so the original's mapping still applies
        // to every failure that is not a 401.
        http.withErrorCodeBuilder((e, res) -> {
            ErrorCode first = (ErrorCode) raw.apply(e, res);
            // When the original builder yields no error code, the throwable is converted by
            // errorFacade instead.
            if (first == null) {
                return errorFacade.throwableToOperationError(e);
            } else if (first.getDetails().contains("401 UNAUTHORIZED")) {
                return Platform.err(ZceXPluginErrors.ZCE_X_LOG_IN_ERROR, "invalid token for ZCE-X server");
            }

            return first;
        });

        return http;
    }

    // ---------------------------------------------------------------
    //  Response structures
    // ---------------------------------------------------------------
    public static class ClusterResponse {
        public ZceXClusterInventory cluster;
    }

    public static class ZceXClusterInventory {
        public String status;
        public String type;

        @SerializedName("fs_id")
        public String fsId;
        @SerializedName("action_status")
        public String actionStatus;
        @SerializedName("create")
        public String createDate;
        @SerializedName("update")
        public String lastOpDate;
        @SerializedName("boot_node")
        public ZceXClusterBootNodeInventory bootNode;
    }

    public static class ZceXClusterBootNodeInventory {
        public String status;
        @SerializedName("public_network")
        public String publicNetwork;
        @SerializedName("private_network")
        public String privateNetwork;
        @SerializedName("admin_network")
        public String adminNetwork;
        @SerializedName("gateway_network")
        public String gatewayNetwork;
    }

    public static class LicenseResponse {
        public List<ZceXLicenseInventory> licenses = new ArrayList<>();
    }

    /**
     * The cluster key is read into relatedCluster as an untyped map, and limits as a string map;
     * both start empty when the key is missing.
     */
    public static class ZceXLicenseInventory {
        public String type;
        public String status;
        @SerializedName("fs_id")
        public String fsId;
        public Boolean active;
        @SerializedName("create")
        public String createDate;
        @SerializedName("expired_time")
        public String expiredTime;
        @SerializedName("signed_time")
        public String signedTime;
        @SerializedName("cluster")
        public Map<String, Object> relatedCluster = new HashMap<>();
        public Map<String, String> limits = new HashMap<>();
    }

    public static class LicenseSummaryResponse {
        public LicenseSummary summary = new LicenseSummary();
    }

    /**
     * Both maps are keyed by string and hold string values as sent by the server; they start empty
     * when absent.
     */
    public static class LicenseSummary {
        public Map<String, String> limits = new HashMap<>();
        @SerializedName("used_quota")
        public Map<String, String> usedQuota = new HashMap<>();
    }

    public static class HostResponse {
        public PagingInventory paging;
        public List<ZceXHostInventory> hosts = new ArrayList<>();
    }

    public static class ZceXHostInventory {
        public String status;
        @SerializedName("action_status")
        public String actionStatus;
        /**
         * roles and public_ips are kept as single strings exactly as sent, not split into lists.
         */
        public String roles;
        @SerializedName("private_ip")
        public String privateIp;
        @SerializedName("public_ips")
        public String publicIps;
        @SerializedName("admin_ip")
        public String adminIp;
    }

    public static class PoolResponse {
        public PagingInventory paging;
        public List<ZceXPoolInventory> pools = new ArrayList<>();
    }

    public static class ZceXPoolInventory {
        public Integer id;
        public String name;
        @SerializedName("pool_name")
        public String poolName;
        public String status;
        /**
         * Each sample is a string-to-string map; the list starts empty when the key is missing.
         */
        public List<Map<String, String>> samples = new ArrayList<>();
    }

    public static class VersionResponse {
        public String version;
    }

    public static class UsersResponse {
        public List<ZceXUserInventory> users;
        public PagingInventory paging;
    }

    public static class ZceXUserInventory {
        public Long id;
        public String name;
        public String email;
        public Boolean enabled;
        public List<String> roles;
        @SerializedName("create")
        public String createTime;
    }

    /**
     * Only total_count is read from the paging object.
     */
    public static class PagingInventory {
        @SerializedName("total_count")
        public Integer totalCount;
    }
}
