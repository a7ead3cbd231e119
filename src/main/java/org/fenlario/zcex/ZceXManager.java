/*
 * Registers ZCE-X storage instances, answers questions about them, and installs or removes the
 * ZCE-X software package for the management plane. Bus messages come in through handleMessage,
 * which splits API messages from local ones. Most handlers then run a SimpleFlowChain whose steps
 * share small captured arrays, lists or an UpdateZceXClusterConfigContext, and they reply or
 * publish through the bus. An access token is stored as a system tag keyed by the ZCE-X uuid; the
 * license and capability paths read that tag and assert it exists. It must therefore be written,
 * either when the instance is added with an admin token or later during cluster configuration,
 * before those paths run. Clients for HTTP, local and SSH access are built fresh for each call.
 */
package org.fenlario.zcex;

import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Tuple;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.SyncThread;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.fenlario.softwarePackage.ShellCommandUtils;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageExtensionPoint;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;
import org.fenlario.utils.ssh.Ssh;
import org.fenlario.utils.ssh.SshResult;
import org.fenlario.zcex.api.APIAddZceXEvent;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformEvent;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformMsg;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformEvent;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.api.APIRemoveZceXEvent;
import org.fenlario.zcex.api.APIRemoveZceXMsg;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigEvent;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg;
import org.fenlario.zcex.api.APIZceXTestConnectionMsg;
import org.fenlario.zcex.api.APIZceXTestConnectionReply;
import org.fenlario.zcex.client.ZceXHttpClient;
import org.fenlario.zcex.client.ZceXLocalClient;
import org.fenlario.zcex.client.ZceXSshClient;
import org.fenlario.zcex.compute.ZceXAlertManager;
import org.fenlario.zcex.entity.ZceXInventory;
import org.fenlario.zcex.entity.ZceXSystemView;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefInventory;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefVO;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.entity.ZceXVO_;
import org.fenlario.zcex.header.ZceXSystemTags;
import org.fenlario.zcex.message.CheckZceXClientMsg;
import org.fenlario.zcex.message.CheckZceXClientReply;
import org.fenlario.zcex.message.GetZceXLicenseMsg;
import org.fenlario.zcex.message.GetZceXLicenseReply;
import org.fenlario.zcex.message.UpdateZceXLicenseMsg;
import org.fenlario.zcex.message.UpdateZceXLicenseReply;
import org.fenlario.zsv.storage.SSHPasswordlessConfigurator;
import org.fenlario.zsv.storage.api.HostSshParameter;
import org.fenlario.zsv.storage.compute.CephPlugin;
import org.fenlario.zsv.storage.entity.CephPluginConnectionView;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformInventory;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformVO;

/**
 * Serves three roles at once: a bus service (type, getId, handleMessage), a Ceph plugin
 * (isPackageInstalled, loadProperties) and a software package extension that resolves, installs,
 * uninstalls and cleans the ZCE-X package.
 */
public class ZceXManager extends AbstractService implements CephPlugin, UploadSoftwarePackageExtensionPoint,
        SoftwarePackageExtensionPoint {
    static final CLogger logger = Utils.getLogger(ZceXManager.class);
    @Autowired
    CloudBus bus;
    @Autowired
    DatabaseFacade databaseFacade;
    /**
     * Used only to queue the cluster config update task.
     */
    @Autowired
    private ThreadFacade threadFacade;
    @Autowired
    ZceXAlertManager alertManager;
    @Autowired
    ResourceConfigFacade resourceConfigFacade;

    /**
     * Accepts a host only if NetworkUtils sees it as an IP address or as a hostname; the uninstall
     * chain calls this before it uses the node's stored host name.
     */
    static boolean isValidManagementNodeHost(String host) {
        if (!NetworkUtils.isIpAddress(host) && !NetworkUtils.isHostname(host)) {
            return false;
        }
        return true;
    }

    @Override
    public String type() {
        // Same constant that getId wraps with makeLocalServiceId, so the service type and its
        // local bus id stay paired.
        return ZceXConstant.SERVICE_ID;
    }

    @Override
    public boolean start() {
        // Holds no resources of its own, so start and stop only report success.
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        // API messages and internal messages have separate dispatch tables; anything neither table
        // knows goes to dealWithUnknownMessage so the sender still gets an answer.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIGetZceXCapabilityMsg) {
            handle((APIGetZceXCapabilityMsg) msg);
        } else if (msg instanceof APIZceXTestConnectionMsg) {
            handle((APIZceXTestConnectionMsg) msg);
        } else if (msg instanceof APIAddZceXMsg) {
            handle((APIAddZceXMsg) msg);
        } else if (msg instanceof APIRemoveZceXMsg) {
            handle((APIRemoveZceXMsg) msg);
        } else if (msg instanceof APIUpdateZceXClusterConfigMsg) {
            handle((APIUpdateZceXClusterConfigMsg) msg);
        } else if (msg instanceof APICreateZceXAlertPlatformMsg) {
            handle((APICreateZceXAlertPlatformMsg) msg);
        } else if (msg instanceof APIDeleteZceXAlertPlatformMsg) {
            handle((APIDeleteZceXAlertPlatformMsg) msg);
        } else {
            // Unknown API message types are handed back to the bus rather than dropped.
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof CheckZceXClientMsg) {
            handle((CheckZceXClientMsg) msg);
        } else if (msg instanceof GetZceXLicenseMsg) {
            handle((GetZceXLicenseMsg) msg);
        } else if (msg instanceof UpdateZceXLicenseMsg) {
            handle((UpdateZceXLicenseMsg) msg);
        } else {
            // Same fallback for internal message types that have no handler here.
            bus.dealWithUnknownMessage(msg);
        }
    }

    @Override
    public String getId() {
        // Builds the bus address for this node's instance of the ZCE-X service from the same
        // SERVICE_ID that type returns.
        return bus.makeLocalServiceId(ZceXConstant.SERVICE_ID);
    }

    /**
     * Answers a node-local probe: checks that the local ZCE-X environment exists, then looks up
     * its version. The version lookup runs even after the environment check has set an error, so
     * the reply can carry both.
     */
    private void handle(CheckZceXClientMsg msg) {
        CheckZceXClientReply reply = new CheckZceXClientReply();
        final ZceXLocalClient client = createLocalClient();
        final ErrorCode errorCode = client.makeSureXmsEnvExists();
        if (errorCode != null) {
            reply.setError(errorCode);
        }

        final ErrorableValue<String> holder = client.findVersion();
        if (holder.isSuccess()) {
            // The version goes into the reply properties under "version"; loadProperties passes
            // this map on unchanged to its completion.
            reply.getProperties().put("version", holder.result);
        } else {
            // A missing version only leaves the "version" key out of the properties; it does not
            // fail the reply.
            logger.warn(String.format("Failed to find ceph plugin version: " + holder.error));
        }

        bus.reply(msg, reply);
    }

    /**
     * Returns the cluster license as Base64, choosing the V5 or V6 retrieval path by the version
     * the local client reports.
     */
    private void handle(GetZceXLicenseMsg msg) {
        GetZceXLicenseReply reply = new GetZceXLicenseReply();
        // The token comes from the ZCE_X_TOKEN system tag that saveZceXToken writes for this uuid;
        // the assertion below requires it to be present.
        final String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(msg.getUuid(), ZceXSystemTags.ZCE_X_TOKEN_TOKEN);
        DebugUtils.Assert(token != null, String.format("ZceX[uuid:%s] does not have token", msg.getUuid()));
        final ZceXLocalClient client = createLocalClient().withAccessToken(token);
        ErrorableValue<String> versionHolder = client.findVersion();
        // A failed version lookup counts as "not V6", so the V5 path is used. For example, "5.4.0"
        // gives false and "x_6.1.0" gives true.
        boolean isV6Version = versionHolder.isSuccess() && isV6Version(versionHolder.result);

        ErrorableValue<String> holder = isV6Version ? findLicenseBase64ForZceXV6(client) : findLicenseBase64ForZceXV5(client);
        if (holder.isSuccess()) {
            reply.setContentBase64(holder.result);
        } else {
            reply.setError(holder.error);
        }
        bus.reply(msg, reply);
    }

    private ErrorableValue<String> findLicenseBase64ForZceXV5(ZceXLocalClient client) {
        // Version 5 needs a single call and no cluster id.
        return client.showLicenseBase64();
    }

    /**
     * Version 6 keys licenses by cluster, so the clusters are listed first and one cluster's fsId
     * is passed to showLicenseBase64V6. A createDate must be text that ZonedDateTime.parse
     * accepts, or the parse exception leaves the stream.
     */
    private ErrorableValue<String> findLicenseBase64ForZceXV6(ZceXLocalClient client) {
        ErrorableValue<ZceXHttpClient.ClustersResponse> holder = client.listClusters();
        if (!holder.isSuccess()) {
            // A failure to list clusters passes its error through unchanged.
            return ErrorableValue.ofErrorCode(holder.error);
        }

        // the oldest active ceph cluster wins, clusters without create date go last
        ZceXHttpClient.ZceXClusterInventory cluster = holder.result.clusters.stream().filter(it -> "ceph".equals(it.type))
                .filter(it -> "active".equals(it.status))
                .sorted(Comparator.comparing((ZceXHttpClient.ZceXClusterInventory it) ->
                                it.createDate == null ? null : ZonedDateTime.parse(it.createDate),
                        Comparator.nullsLast(ChronoZonedDateTime::compareTo)))
                .findFirst()
                .orElse(null);
        // Reached when no cluster has both type "ceph" and status "active". With two such
        // clusters, one dated and one without a date, the dated one is chosen; with two dated
        // ones, the earlier wins.
        if (cluster == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to find active ceph cluster"));
        }

        return client.showLicenseBase64V6(cluster.fsId);
    }

    /**
     * Pushes a new Base64 license through the local client, using the stored token just as the
     * license fetch does.
     */
    private void handle(UpdateZceXLicenseMsg msg) {
        UpdateZceXLicenseReply reply = new UpdateZceXLicenseReply();
        final String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(msg.getUuid(), ZceXSystemTags.ZCE_X_TOKEN_TOKEN);
        DebugUtils.Assert(token != null, String.format("ZceX[uuid:%s] does not have token", msg.getUuid()));
        final ZceXLocalClient client = createLocalClient().withAccessToken(token);
        ErrorCode errorCode = client.updateLicenseBase64(msg.getLicenseBase64());

        // A null error code means the update went through.
        if (errorCode == null) {
            reply.setAnyLicenseUpdated(true);
        } else {
            // A missing-license error still gives a successful reply, but with anyLicenseUpdated
            // false. Every other error code is returned as the reply's error.
            boolean errorAllowed = errorCode.isError(ZceXPluginErrors.ZCE_X_MISSING_LICENSE);
            if (!errorAllowed) {
                reply.setError(errorCode);
            } else {
                reply.setAnyLicenseUpdated(false);
            }
        }

        bus.reply(msg, reply);
    }

    /**
     * Builds the capability reply step by step: version first, then licenses, cluster, hosts,
     * pools and users. Each step fills a part of the same reply object.
     */
    private void handle(APIGetZceXCapabilityMsg msg) {
        // Fetch ZceX instance
        ZceXVO zceX = databaseFacade.findByUuid(msg.getUuid(), ZceXVO.class);
        APIGetZceXCapabilityReply reply = new APIGetZceXCapabilityReply();

        // The system view is created up front so the version step can set its version directly.
        reply.setSystem(new ZceXSystemView());
        final String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(msg.getUuid(), ZceXSystemTags.ZCE_X_TOKEN_TOKEN);
        DebugUtils.Assert(token != null, String.format("ZceX[uuid:%s] does not have token", msg.getUuid()));
        // Every capability step uses this one client, already bound to the stored instance and its
        // token.
        final ZceXHttpClient client = createHttpClient().withZceX(zceX).withAccessToken(token);
        // A one-element array, so the anonymous version step can write the flag and both license
        // steps, which receive the same array, read it afterwards.
        boolean[] isV6Version = new boolean[]{false};
        // The version step must stay first, because the two license steps run after it and take
        // the flag it sets.
        new SimpleFlowChain()
                .setName("get-zce-x-capability")
                .then(new NoRollbackFlow() {
                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // A failed version lookup is only logged. isV6Version then stays false, so
                        // the version 5 license step runs.
                        ErrorableValue<String> holder = client.getVersion();
                        if (holder.isSuccess()) {
                            reply.getSystem().setVersion(holder.result);
                            // The raw version string is stored in the reply before it is
                            // classified, so the caller sees it even when it is not a V6 version.
                            isV6Version[0] = ZceXManager.isV6Version(holder.result);
                        } else {
                            logger.warn(String.format("failed to get version of ZCE-X[uuid:%s]: %s",
                                    msg.getUuid(), holder.error));
                        }

                        trigger.next();
                    }

                    @Override
                    public String getName() {
                        // The step reports this name to the chain instead of using a __name__
                        // field.
                        return "ceph-find-version";
                    }
                })
                .then(new GetZceXV5LicensesFlow(this, isV6Version, client, msg, reply))
                .then(new GetZceXV6LicensesFlow(this, isV6Version, client, msg, reply))
                .then(new GetZceXClusterFlow(this, client, msg, reply))
                .then(new GetZceXHostsFlow(this, reply, client, msg))
                .then(new GetZceXPoolsFlow(this, reply, client, msg))
                .then(new GetZceXUsersFlow(this, client, msg, reply))
                .done(new CapabilityReplyDoneHandler(this, msg, new AsyncBackup[0], msg, reply))
                .error(new CapabilityReplyErrorHandler(this, msg, new AsyncBackup[0], reply, msg))
                .start();
    }

    /**
     * Checks reachability of a ZCE-X endpoint and, when an admin token is given, whether that
     * token works.
     */
    private void handle(APIZceXTestConnectionMsg msg) {
        String ip = msg.getManagementIp();
        int port = msg.getPort();
        // For an instance that is already registered, the stored management IP and API port take
        // the place of the values in the message.
        if (msg.getUuid() != null) {
            Tuple t = Q.New(ZceXVO.class).eq(ResourceVO_.uuid, msg.getUuid())
                    .select(ZceXVO_.managementIp, ZceXVO_.apiPort).findTuple();
            // Tuple positions follow the select order: index 0 is managementIp and index 1 is
            // apiPort.
            ip = t.get(0, String.class);
            port = t.get(1, Integer.class);
        }

        // Pings the given URL; the message's own URL is used even when the address came from the
        // database.
        boolean success = testConnection(ip, port, msg.getUrl());

        final APIZceXTestConnectionReply reply = new APIZceXTestConnectionReply();
        // An unreachable endpoint is reported at once and the token is not checked.
        if (!success) {
            reply.setError(Platform.err(ZceXPluginErrors.ZCE_X_CONNECT_ERROR,
                    "failed to connect to ZCE-X[%s]", ip));
            bus.reply(msg, reply);
            return;
        }


        // Stays null when there is no admin token, so the reply then depends on reachability
        // alone.
        ErrorableValue<?> additionalCheck = null;
        if (msg.getAdminToken() != null) {
            additionalCheck = createHttpClient().withManagementIp(ip).withPort(port).withAccessToken(msg.getAdminToken()).getVersion();
        }

        // An invalid token sets a token error that carries the HTTP failure as its cause; the
        // reply is sent either way.
        if (additionalCheck != null && !additionalCheck.isSuccess()) {
            reply.setError(Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_ERROR, "access-token is invalid").withCause(additionalCheck.error));
        }

        bus.reply(msg, reply);
    }

    /**
     * Uses the default port and the default ping URL; the add chain uses it for its first step.
     */
    public boolean testConnection(String ip){
        return testConnection(ip, ZceXConstant.ZCE_X_DEFAULT_PORT, ZceXConstant.ZCE_X_PING_URL);
    }

    private boolean testConnection(String managementIp, int port, String url) {
        // The ping is given a timeout value of 10000.
        return createHttpClient().withManagementIp(managementIp).withPort(port)
                .ping(url, 10000L);
    }

    /**
     * Probes a remote host over SSH with the given credentials. It returns true only when listing
     * the ZCE-X marker path exits with code 0.
     */
    @Override
    public boolean isPackageInstalled(HostSshParameter hostSshParameter) {
        String ip = hostSshParameter.getIp();
        String username = hostSshParameter.getUsername();
        String password = hostSshParameter.getPassword();
        int port = hostSshParameter.getPort();
        Ssh ssh = new Ssh();
        // Session timeout of 30; the command below is also wrapped in the shell "timeout 10", so a
        // hung ls ends on the remote side.
        ssh.setHostname(ip).setUsername(username).setPassword(password).setPort(port).setTimeout(30);
        try {
            ssh.command(String.format("timeout 10 ls %s", ZceXConstant.ZCE_X_EXIST_IDENTIFY));
            SshResult result = ssh.run();
            return result.getReturnCode() == 0;
        } catch (Exception e) {
            logger.error(String.format("SSH connection or command execution failed on %s:%d", ip, port), e);
            return false;
        } finally {
            // Closed in every case, including after an exception.
            ssh.close();
        }
    }

    /**
     * Gathers plugin properties by one of three routes: through the management node that owns the
     * connection, through its KVM host over SSH, or, when neither id is set, as an empty map.
     */
    public void loadProperties(CephPluginConnectionView view, ReturnValueCompletion<Map<String, Object>> completion) {
        String mnUuid = view.getManagementNodeUuid();
        if (mnUuid != null) {
            CheckZceXClientMsg msg = new CheckZceXClientMsg();
            // Addresses the message to the ZCE-X service on that particular node, which answers
            // through the CheckZceXClientMsg handler.
            bus.makeServiceIdByManagementNodeId(msg, ZceXConstant.SERVICE_ID, mnUuid);
            bus.send(msg, new CloudBusCallBack(completion) {
                @Override
                public void run(MessageReply reply) {
                    // A failed reply fails the completion with the remote error.
                    if (!reply.isSuccess()) {
                        completion.fail(reply.getError());
                        return;
                    }

                    CheckZceXClientReply r = reply.castReply();
                    completion.success(r.getProperties());
                }
            });
        } else {
            String kvmHostUuid = view.getHostUuid();
            if (kvmHostUuid == null) {
                // With no management node and no host there is nothing to query, so the result is
                // an empty map, not a failure.
                completion.success(new HashMap<String, Object>());
                return;
            }

            loadZceXPropertiesByHost(kvmHostUuid, completion);
        }
    }

    /**
     * Reads only the version, over SSH by host uuid, with a timeout value of 1_000L.
     */
    private void loadZceXPropertiesByHost(String kvmHostUuid, ReturnValueCompletion<Map<String, Object>> completion) {
        ZceXSshClient c = createSshClient();
        Map<String, Object> ret = new HashMap<>();
        ErrorableValue<String> vholder = c.findVersionByHostUuid(kvmHostUuid, 1_000L);
        if (vholder.isSuccess()) {
            ret.put("version", vholder.result);
        } else {
            // A failed lookup is logged and still ends in success, with an empty map.
            logger.warn("failed to find zcex version, but still continue: " + vholder.error);
        }

        completion.success(ret);
    }

    private ZceXLocalClient createLocalClient() {
        // Each call gives a new client, so the token or address set on one client never reaches
        // another request.
        return Platform.New(ZceXLocalClient::new);
    }

    final ZceXHttpClient createHttpClient() {
        return Platform.New(ZceXHttpClient::new);
    }

    private ZceXSshClient createSshClient() {
        return Platform.New(ZceXSshClient::new);
    }

    /**
     * Writes the access token for a ZCE-X resource; the add chain passes the uuid of the newly
     * persisted ZceXVO. The license and capability handlers read this tag back with
     * getTokenByResourceUuid.
     */
    final void saveZceXToken(String zstoneUuid, String token) {
        final SystemTagCreator c = ZceXSystemTags.ZCE_X_TOKEN.newSystemTagCreator(zstoneUuid);
        c.recreate = true;
        c.inherent = true;
        // The tag holds one token, stored under ZCE_X_TOKEN_TOKEN.
        c.setTagByTokens(CollectionDSL.map(CollectionDSL.e(ZceXSystemTags.ZCE_X_TOKEN_TOKEN, token)));
        c.create();
    }

    /**
     * Turns the instance's licenses into a list of plain maps for callers outside this plugin.
     * Unlike the message handlers, it returns an error value when the token is missing instead of
     * asserting.
     */
    public ErrorableValue<List<Map<String, Object>>> getZsvAdditionalLicenses(ZceXVO zceX) {
        final String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(zceX.getUuid(), ZceXSystemTags.ZCE_X_TOKEN_TOKEN);
        if (token == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_ERROR,
                    "no token found with zceX[uuid:%s]", zceX.getUuid()));
        }

        final ZceXHttpClient client = createHttpClient();
        ErrorableValue<List<ZceXHttpClient.ZceXLicenseInventory>> licenses = client.withZceX(zceX).withAccessToken(token).getLicenses();
        // Either HTTP call failing returns that call's error, and no partial list is produced.
        if (!licenses.isSuccess()) {
            return ErrorableValue.ofErrorCode(licenses.error);
        }

        ErrorableValue<?> summary = client.getLicensesSummary();
        if (!summary.isSuccess()) {
            return ErrorableValue.ofErrorCode(summary.error);
        }

        // One map per license, in the order getLicenses returned them; LinkedHashMap keeps the
        // keys in insertion order.
        List<Map<String, Object>> results = new ArrayList<>();
        for (ZceXHttpClient.ZceXLicenseInventory inventory : licenses.result) {
            Map<String, Object> license = new LinkedHashMap<>();
            license.put("licenseType", inventory.type);
            license.put("limits", inventory.limits);
            // Only the exact status "expired" counts as expired; any other status, or null, gives
            // false.
            license.put("expired", Objects.equals(inventory.status, "expired"));
            license.put("expiredTime", inventory.expiredTime);
            // The inventory's signedTime is reported under the key issuedTime.
            license.put("issuedTime", inventory.signedTime);
            // The map is added before the summary key is put; it is the same object, so the
            // summary still shows up in the list. With a "base" and an "addon" license, only the
            // first map gets a summary.
            results.add(license);

            // only the base license carries the summary
            if ("base".equals(inventory.type)) {
                license.put("summary", summary.result);
            }
        }

        return ErrorableValue.of(results);
    }

    /**
     * The add flow checks first, then persists, then stores the token, and it publishes the
     * inventory through its handlers.
     */
    @SyncThread(signature = "add-zce-x")
    private void handle(APIAddZceXMsg msg) {
        APIAddZceXEvent event = new APIAddZceXEvent(msg.getId());
        // Written by the token check step and read by the token tag step. Both steps skip when
        // there is no admin token, so the null value is never read.
        final String[] accessToken = new String[1];
        // The order matters. Reachability and token are checked before anything is persisted. The
        // token tag is written only after the VO exists, because the tag is keyed by its uuid.
        new SimpleFlowChain()
                .setName("add-zce-x-" + msg.getManagementIp())
                // 1. check host availability
                .then(new NoRollbackFlow() {
                    String __name__ = "check-host-available";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // Reachability is tested on the default port and ping URL, not on a port
                        // from the message.
                        if (!testConnection(msg.getManagementIp())) {
                            trigger.fail(Platform.err(ZceXPluginErrors.ZCE_X_CONNECT_ERROR,
                                    "failed to connect to ZCE-X[%s]", msg.getManagementIp()));
                            return;
                        }

                        trigger.next();
                    }
                })
                // 2. check ceph plugin token
                .then(new NoRollbackFlow() {
                    String __name__ = "check-ceph-plugin-token";

                    @Override
                    public boolean skip(Map data) {
                        // Without an admin token (a ZCE-X on a management node's host) the token
                        // is made later, when the cluster is initialized.
                        return msg.getAdminToken() == null;
                    }

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // A working token is proven by a successful version call that uses it.
                        ErrorableValue<?> versionHolder = createHttpClient().withManagementIp(msg.getManagementIp())
                                .withAccessToken(msg.getAdminToken()).getVersion();
                        if (!versionHolder.isSuccess()) {
                            trigger.fail(Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_ERROR, "access-token is invalid")
                                    .withCause(versionHolder.error));
                            return;
                        }

                        accessToken[0] = msg.getAdminToken();
                        trigger.next();
                    }
                })
                // save zce-x
                .then(new NoRollbackFlow() {
                    String __name__ = "save-zce-x";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        ZceXVO vo = new ZceXVO();
                        // A caller-supplied resource uuid is kept; otherwise a new uuid is
                        // generated.
                        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());

                        vo.setManagementIp(msg.getManagementIp());

                        vo.setName(msg.getName());

                        // The port is always the default; test connection later reads this stored
                        // value for registered instances.
                        vo.setApiPort(ZceXConstant.ZCE_X_DEFAULT_PORT);

                        // The inventory is built from the refreshed entity; the token step reads
                        // the uuid from this inventory.
                        event.setInventory(ZceXInventory.valueOf(databaseFacade.persistAndRefresh(vo)));
                        trigger.next();
                    }
                })
                // create ceph plugin token system-tag
                .then(new NoRollbackFlow() {
                    String __name__ = "create-ceph-plugin-token";

                    @Override
                    public boolean skip(Map data) {
                        return msg.getAdminToken() == null;
                    }

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // The VO already exists at this point, so the tag has a resource to belong
                        // to.
                        saveZceXToken(event.getInventory().getUuid(), accessToken[0]);
                        trigger.next();
                    }
                })
                .done(new AddZceXDoneHandler(this, msg, new AsyncBackup[0], event))
                .error(new AddZceXErrorHandler(this, msg, new AsyncBackup[0], event))
                .start();
    }

    /**
     * Removes an instance in three steps: existence check, alert platform deletion, then VO
     * deletion.
     */
    private void handle(APIRemoveZceXMsg msg) {
        APIRemoveZceXEvent event = new APIRemoveZceXEvent(msg.getId());

        new SimpleFlowChain()
                .setName("remove-zce-x-" + msg.getUuid())
                .then(new NoRollbackFlow() {
                    String __name__ = "check-zcex-exists";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // A uuid that does not exist fails here, before either deletion step runs.
                        if (!databaseFacade.isExist(msg.getUuid(), ZceXVO.class)) {
                            trigger.fail(Platform.operr("cannot find zcex[uuid:%s]", msg.getUuid()));
                            return;
                        }

                        trigger.next();
                    }
                })
                .then(new DeleteZceXAlertPlatformFlow(this, msg))
                .then(new DeleteZceXVOFlow(this, msg))
                .done(new RemoveZceXDoneHandler(this, msg, new AsyncBackup[0], event))
                .error(new RemoveZceXErrorHandler(this, msg, new AsyncBackup[0], event))
                .start();
    }

    private void handle(APIUpdateZceXClusterConfigMsg msg) {
        final APIUpdateZceXClusterConfigEvent event = new APIUpdateZceXClusterConfigEvent(msg.getId());
        // The update runs as a queued task instead of on the bus thread; the task gets both the
        // message and the event it completes.
        threadFacade.chainSubmit(new UpdateZceXClusterConfigTask(this, msg, new AsyncBackup[0], msg, event));
    }

    /**
     * Links the instance to an alert platform, using the caller's resource uuid or a new one. The
     * event is published on success and on failure alike.
     */
    @SyncThread(signature = "create-zce-x-alert")
    private void handle(APICreateZceXAlertPlatformMsg msg) {
        ZceXVO zceX = databaseFacade.findByUuid(msg.getUuid(), ZceXVO.class);

        APICreateZceXAlertPlatformEvent event = new APICreateZceXAlertPlatformEvent(msg.getId());
        ErrorableValue<ZceXThirdPartyPlatformAlertRefVO> holder = alertManager.createZceXAlertIfNeed(zceX, msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        if (holder.isSuccess()) {
            event.setInventory(ZceXThirdPartyPlatformAlertRefInventory.valueOf(holder.result));
            // The platform is looked up by the uuid held in the new reference, so the event
            // carries both the link and the platform.
            ThirdpartyPlatformVO platform = Q.New(ThirdpartyPlatformVO.class).eq(ResourceVO_.uuid, holder.result.getThirdPartyPlatformUuid()).find();
            event.setThirdPartyPlatform(ThirdpartyPlatformInventory.valueOf(platform));

            bus.publish(event);
        } else {
            // The alert manager's error is kept as the cause under a plugin-specific error code.
            event.setError(Platform.err(ZceXPluginErrors.ZCE_X_ALERT_PLATFORM_ERROR, "failed to create alert platform from ZCE-X[uuid=%s]", msg.getUuid()).withCause(holder.error));

            bus.publish(event);
        }
    }

    private void handle(APIDeleteZceXAlertPlatformMsg msg) {
        APIDeleteZceXAlertPlatformEvent event = new APIDeleteZceXAlertPlatformEvent(msg.getId());
        // Asynchronous: the completion object receives the event and handles the result.
        alertManager.deleteZceXAlertIfNeed(msg.getUuid(), new DeleteZceXAlertPlatformCompletion(this, msg, new AsyncBackup[0], event));
    }

    /**
     * Mutable state carried through the update chain. valueOf fills the inputs, while version, v6,
     * initSuccess and tokenCreated stay at their defaults until something sets them.
     */
    public static class UpdateZceXClusterConfigContext {
        public String version;
        public boolean v6;
        public String uuid;

        public String managementIp;
        public String managementNetworkCidr;
        public String publicNetworkCidr;
        public String clusterNetworkCidr;
        public String gatewayNetworkCidr;
        public List<String> otherManagementIp;
        public List<String> otherStorageIp;
        /**
         * These defaults only last for contexts not built by valueOf, which overwrites username
         * with the message value even when that value is null.
         */
        public String username = ZceXConstant.ZCE_X_DEFAULT_USER_NAME;
        public String password = ZceXConstant.ZCE_X_DEFAULT_PASSWORD;
        public String softwarePackageUuid;
        public String clusterInitialConfigJson;

        public boolean initSuccess;
        public boolean tokenCreated;

        static UpdateZceXClusterConfigContext valueOf(APIUpdateZceXClusterConfigMsg msg) {
            UpdateZceXClusterConfigContext ctx = new UpdateZceXClusterConfigContext();
            ctx.uuid = msg.getUuid();
            ctx.managementIp = msg.getManagementIp();
            ctx.managementNetworkCidr = msg.getManagementNetworkCidr();
            ctx.publicNetworkCidr = msg.getPublicNetworkCidr();
            ctx.clusterNetworkCidr = msg.getClusterNetworkCidr();
            ctx.gatewayNetworkCidr = msg.getGatewayNetworkCidr();
            ctx.otherManagementIp = msg.getOtherManagementIp();
            ctx.otherStorageIp = msg.getOtherStorageIp();
            ctx.username = msg.getUsername();
            // A null or empty password falls back to the default, so "" never reaches the flows.
            ctx.password = StringUtils.isEmpty(msg.getPassword()) ? ZceXConstant.ZCE_X_DEFAULT_PASSWORD : msg.getPassword();
            ctx.softwarePackageUuid = msg.getSoftwarePackageUuid();
            // The initial config is kept as JSON of an API message rebuilt from this one; the
            // system tag step receives the context that holds it.
            ctx.clusterInitialConfigJson = JSONObjectUtil.toJsonString(APIUpdateZceXClusterConfigMsg.buildUpdateZceXClusterConfigApiMsg(msg));

            return ctx;
        }
    }

    /**
     * Validates the request, then prepares the nodes and installs the ZCE-X environment on them.
     * The four checks come first, so nothing is written or installed for bad input.
     */
    private void updateZceXConfig(UpdateZceXClusterConfigContext context, Completion completion) {
        // Loaded once, before the chain starts, and handed to the env config step.
        ZceXVO zcex = databaseFacade.findByUuid(context.uuid, ZceXVO.class);
        // This one local client is shared by the version, expiration, env config, install and
        // admin token steps.
        final ZceXLocalClient client = createLocalClient();
        new SimpleFlowChain()
                .enableProgressReport()
                .setName("update-zce-x-cluster-config")
                .then(new NoRollbackFlow() {
                    String __name__ = "check-software-package";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // The package uuid is optional and is checked only when given.
                        if (context.softwarePackageUuid != null
                                && !databaseFacade.isExist(context.softwarePackageUuid, SoftwarePackageVO.class)) {
                            trigger.fail(Platform.operr("cannot find software package[uuid:%s]", context.softwarePackageUuid));
                            return;
                        }

                        trigger.next();
                    }
                })
                .then(new NoRollbackFlow() {
                    String __name__ = "check-management-ip";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // Only literal IP addresses are accepted here; a hostname that
                        // isValidManagementNodeHost would accept still fails.
                        if (context.managementIp != null && !NetworkUtils.isIpAddress(context.managementIp)) {
                            trigger.fail(Platform.operr("invalid management ip %s", context.managementIp));
                            return;
                        }

                        trigger.next();
                    }
                })
                .then(new NoRollbackFlow() {
                    String __name__ = "check-other-management-ips";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        if (context.otherManagementIp != null) {
                            for (String ip : context.otherManagementIp) {
                                if (!NetworkUtils.isIpAddress(ip)) {
                                    trigger.fail(Platform.operr("invalid management ip %s", ip));
                                    return;
                                }
                            }
                        }

                        trigger.next();
                    }
                })
                .then(new NoRollbackFlow() {
                    String __name__ = "check-other-storage-ips";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // Same rule as the other management IPs, but the error speaks of a storage
                        // ip.
                        if (context.otherStorageIp != null) {
                            for (String ip : context.otherStorageIp) {
                                if (!NetworkUtils.isIpAddress(ip)) {
                                    trigger.fail(Platform.operr("invalid storage ip %s", ip));
                                    return;
                                }
                            }
                        }

                        trigger.next();
                    }
                })
                .then(new SaveInitialConfigToSystemTagFlow(this, context))
                .then(new InitializingSoftwarePackageFlow(this, context))
                .then(new PasswordlessCommunicationBetweenNodesFlow(this, context))
                .then(new SaveZceXUsernameAndPasswordFlow(this, context))
                .then(new GetZceXVersionFlow(this, client, context))
                .then(new ConfigZceXExpirationTimeFlow(this, client))
                .then(new GenerateZceXEnvConfigFileFlow(this, context, zcex, client))
                .then(new InstallZceXEnvFlow(this, client, context))
                .then(new SaveAdminTokenFlow(this, client, context))
                .then(new MarkSoftwarePackageAsInitializedFlow(this, context))
                .done(new UpdateZceXClusterConfigDoneHandler(this, completion, new AsyncBackup[0], completion))
                .error(new UpdateZceXClusterConfigErrorHandler(this, completion, new AsyncBackup[0], completion))
                .start();
    }

    /**
     * Takes the text after the first underscore when one exists, then the number before the first
     * dot, and returns true when that number is 6 or more. "abc_6.2" gives true, "5.9" false, and
     * "beta" false through the caught exception. The version must not be null.
     */
    public static boolean isV6Version(String version) {
        String realVersion = version;
        if (version.contains("_")) {
            realVersion = version.split("_")[1];
        }
        try {
            int major = Integer.parseInt(realVersion.split("\\.")[0]);
            if (major >= 6) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }


    @Override
    public String resolveAndPrepareActualType(String type, String installPath, String unzipInstallPath) {
        // Under unit tests the package is taken as ZCE-X without touching the filesystem.
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            return ZceXConstant.ZCE_X_STORAGE_TYPE;
        }
        // Only packages of type "storage" can be ZCE-X; any other type returns null.
        if (!Objects.equals(type, "storage")) {
            return null;
        }
        // Unzips only when the target directory is missing, so an existing directory is reused as
        // it is.
        if (!ShellCommandUtils.pathExists(unzipInstallPath)) {
            ShellCommandUtils.createPackageInstallDirectory(unzipInstallPath);
            ShellCommandUtils.unzipPackageForInstall(installPath, unzipInstallPath);
        }
        // The package counts as ZCE-X only if the identify file is at the top of the unzipped
        // tree.
        if (ShellCommandUtils.pathExists(Paths.get(unzipInstallPath, ZceXConstant.ZCE_X_PACKAGE_IDENTIFY_FILE).toString())) {
            return ZceXConstant.ZCE_X_STORAGE_TYPE;
        }
        return null;
    }

    @Override
    public String getSoftwarePackageType() {
        return ZceXConstant.ZCE_X_STORAGE_TYPE;
    }

    @Override
    public boolean isInstalledAndUnmanagedByMn() {
        // Checks the same marker path locally that isPackageInstalled checks over SSH.
        return ShellCommandUtils.pathExists(ZceXConstant.ZCE_X_EXIST_IDENTIFY);
    }

    /**
     * Checks, logs and then installs in order. The simple steps only pass rollback along, so
     * undoing is left to the script check and install flows.
     */
    @Override
    public void installSoftwarePackage(SoftwarePackageVO softwarePackageVO, String config, SessionInventory session,
                                       Completion completion) {
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            completion.success();
            return;
        }
        new SimpleFlowChain().setName("install-zce-x")
                .then(new Flow() {
                    String __name__ = "check-software-package";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // An empty unzip path stops the chain before the script check and the
                        // install run.
                        if (StringUtils.isEmpty(softwarePackageVO.getUnzipInstallPath())) {
                            trigger.fail(Platform.operr("unzip install path of software package[uuid:%s] is empty",
                                    softwarePackageVO.getUuid()));
                            return;
                        }

                        trigger.next();
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        // This step changes nothing, so it only passes the rollback on.
                        trigger.rollback();
                    }
                })
                .then(new CheckZceXInstallScriptFlow(this, softwarePackageVO))
                .then(new Flow() {
                    String __name__ = "log-installation";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        logger.info(String.format("zce-x software package[uuid:%s] is ready to install",
                                softwarePackageVO.getUuid()));
                        trigger.next();
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        trigger.rollback();
                    }
                })
                .then(new InstallZceXFlow(this, softwarePackageVO))
                .done(new FlowSuccessHandler(this, completion, new AsyncBackup[0], completion))
                .error(new FlowFailureHandler(this, completion, new AsyncBackup[0], completion))
                .start();
    }

    @Override
    public void uninstallSoftwarePackage(SoftwarePackageVO softwarePackageVO, Completion completion) {
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            completion.success();
            return;
        }
        // The owning management node must have a host name in the database; without one the
        // completion fails before the chain starts.
        String chosenUuid = softwarePackageVO.getManagementNodeUuid();
        String managementNodeHostName = Q.New(ManagementNodeVO.class)
                .eq(ManagementNodeVO_.uuid, softwarePackageVO.getManagementNodeUuid())
                .select(ManagementNodeVO_.hostName)
                .findValue();
        if (managementNodeHostName == null) {
            completion.fail(Platform.operr("cannot find management node %s", softwarePackageVO.getManagementNodeUuid()));
            return;
        }
        // Filled by the collect step with every management node host name and then read by the
        // host check and the final log step.
        List<String> hostInfos = new ArrayList<>();
        // Filled by the two build steps and then used by the uninstall step.
        List<SSHPasswordlessConfigurator.HostInfo> sshHostInfos = new ArrayList<>();

        new SimpleFlowChain().setName("uninstall-zce-x")
                .then(new Flow() {
                    String __name__ = "start-uninstall";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        logger.info(String.format("start to uninstall zce-x software package[uuid:%s]",
                                softwarePackageVO.getUuid()));
                        trigger.next();
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        trigger.rollback();
                    }
                })
                .then(new Flow() {
                    String __name__ = "collect-management-node-hosts";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        List<String> hostNames = Q.New(ManagementNodeVO.class)
                                .select(ManagementNodeVO_.hostName)
                                .listValues();
                        hostInfos.addAll(hostNames);
                        logger.debug(String.format("hosts related to zce-x software package[uuid:%s]: %s",
                                softwarePackageVO.getUuid(), hostInfos));

                        trigger.next();
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        trigger.rollback();
                    }
                })
                .then(new Flow() {
                    String __name__ = "check-management-node-host";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        // The owning node's name must be well formed and must also be among the
                        // names just collected.
                        if (!isValidManagementNodeHost(managementNodeHostName) || !hostInfos.contains(managementNodeHostName)) {
                            trigger.fail(Platform.operr("management node %s has an invalid host name %s",
                                    chosenUuid, managementNodeHostName));
                            return;
                        }

                        trigger.next();
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        trigger.rollback();
                    }
                })
                .then(new CheckZceXCleanupScriptFlow(this, softwarePackageVO))
                .then(new BuildHostInfoFlow(this, softwarePackageVO, sshHostInfos))
                .then(new BuildMnHostInfoFlow(this, managementNodeHostName, sshHostInfos, chosenUuid))
                .then(new UninstallZceXStorageFlow(this, sshHostInfos, softwarePackageVO))
                .then(new NoRollbackFlow() {
                    String __name__ = "log-uninstallation";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        logger.info(String.format("uninstalled zce-x software package[uuid:%s], related hosts: %s",
                                softwarePackageVO.getUuid(), hostInfos));
                        trigger.next();
                    }
                })
                .done(new SuccessCompletionDoneHandler(this, completion, new AsyncBackup[0], completion))
                .error(new FailureCompletionErrorHandler(this, completion, new AsyncBackup[0], completion))
                .start();
    }

    @Override
    public void cleanSoftwarePackage(SoftwarePackageVO softwarePackageVO, Completion completion) {
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            completion.success();
            return;
        }
        try {
            if (StringUtils.isNotEmpty(softwarePackageVO.getInstallPath())) {
                // If this deletion throws, the unzip path is not deleted.
                ShellCommandUtils.deleteRecursive(softwarePackageVO.getInstallPath());
            }
            if (StringUtils.isNotEmpty(softwarePackageVO.getUnzipInstallPath())) {
                ShellCommandUtils.deleteRecursive(softwarePackageVO.getUnzipInstallPath());
            }
        } catch (OperationFailureException e) {
            String msg = String.format("failed to clean software package: %s, install path: %s, unzip install path: %s",
                    softwarePackageVO.getUuid(), softwarePackageVO.getInstallPath(),
                    softwarePackageVO.getUnzipInstallPath());
            logger.warn(msg, e);
            completion.fail(e.getErrorCode());
            return;
        }
        completion.success();
    }

    // The bodies the aspect closures run, each handing on to the method that holds it.
    static void handle_aroundBody0(ZceXManager self, CheckZceXClientMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody2(ZceXManager self, GetZceXLicenseMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody4(ZceXManager self, UpdateZceXLicenseMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody6(ZceXManager self, APIGetZceXCapabilityMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody8(ZceXManager self, APIZceXTestConnectionMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void loadProperties_aroundBody10(ZceXManager self, CephPluginConnectionView view,
                                            ReturnValueCompletion completion, JoinPoint jp) {
        self.loadProperties(view, completion);
    }

    static void loadZceXPropertiesByHost_aroundBody12(ZceXManager self, String kvmHostUuid,
                                                      ReturnValueCompletion completion, JoinPoint jp) {
        self.loadZceXPropertiesByHost(kvmHostUuid, completion);
    }

    /**
     * Two bodies forward APIAddZceXMsg; both end in the same handler.
     */
    static void handle_aroundBody14(ZceXManager self, APIAddZceXMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody16(ZceXManager self, APIAddZceXMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody18(ZceXManager self, APIRemoveZceXMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody20(ZceXManager self, APIUpdateZceXClusterConfigMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody22(ZceXManager self, APICreateZceXAlertPlatformMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody24(ZceXManager self, APICreateZceXAlertPlatformMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void handle_aroundBody26(ZceXManager self, APIDeleteZceXAlertPlatformMsg msg, JoinPoint jp) {
        self.handle(msg);
    }

    static void updateZceXConfig_aroundBody28(ZceXManager self, UpdateZceXClusterConfigContext context,
                                              Completion completion, JoinPoint jp) {
        self.updateZceXConfig(context, completion);
    }

    static void installSoftwarePackage_aroundBody30(ZceXManager self, SoftwarePackageVO vo, String config,
                                                    SessionInventory session, Completion completion, JoinPoint jp) {
        self.installSoftwarePackage(vo, config, session, completion);
    }

    static void uninstallSoftwarePackage_aroundBody32(ZceXManager self, SoftwarePackageVO vo, Completion completion,
                                                      JoinPoint jp) {
        self.uninstallSoftwarePackage(vo, completion);
    }

    static void cleanSoftwarePackage_aroundBody34(ZceXManager self, SoftwarePackageVO vo, Completion completion,
                                                  JoinPoint jp) {
        self.cleanSoftwarePackage(vo, completion);
    }

    /**
     * Forwards to the same update chain as updateZceXConfig_aroundBody28.
     */
    static void callUpdateZceXConfig_aroundBody36(ZceXManager self, UpdateZceXClusterConfigContext context,
                                                  Completion completion, JoinPoint jp) {
        self.updateZceXConfig(context, completion);
    }

    /**
     * Static entry point that starts the update chain for a prepared context on the given manager.
     */
    static void callUpdateZceXConfig(ZceXManager self, UpdateZceXClusterConfigContext context, Completion completion) {
        self.updateZceXConfig(context, completion);
    }
}
