/*
 * Creates and removes a third-party alert platform tied to a ZCE-X record. The create method first
 * checks for an existing link row, a token and a rendered template, and only then writes anything.
 * It then persists a platform row and a ref row that links the ZCE-X uuid to the platform uuid. It
 * makes sure one shared event subscription and its SNS action exist, and adds a label that ties
 * this platform to that subscription. The delete method undoes this in a two-step flow chain: it
 * deletes the platform by message, then removes the ref and label rows. The shared subscription
 * and action are left in place.
 */
package org.fenlario.zcex.compute;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.StringTemplateUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.path.PathUtil;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.ZceXPluginErrors;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefVO;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefVO_;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.header.ZceXSystemTags;
import org.fenlario.zwatch.alarm.EventSubscriptionActionVO;
import org.fenlario.zwatch.alarm.EventSubscriptionActionVO_;
import org.fenlario.zwatch.alarm.EventSubscriptionLabelVO;
import org.fenlario.zwatch.alarm.EventSubscriptionLabelVO_;
import org.fenlario.zwatch.alarm.EventSubscriptionState;
import org.fenlario.zwatch.alarm.EventSubscriptionVO;
import org.fenlario.zwatch.alarm.LabelAO_;
import org.fenlario.zwatch.alarm.sns.SNSActionFactory;
import org.fenlario.zwatch.datatype.EmergencyLevel;
import org.fenlario.zwatch.datatype.Label;
import org.fenlario.zwatch.namespace.ThirdpartyAlertNamespace;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformState;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformVO;
import org.fenlario.zwatch.thirdparty.msg.DeleteThirdPartyPlatformMsg;

public class ZceXAlertManager {
    static final CLogger logger = Utils.getLogger(ZceXAlertManager.class);

    @Autowired
    CloudBus bus;
    @Autowired
    private DatabaseFacade databaseFacade;
    @Autowired
    private ThirdpartyAlertNamespace thirdpartyAlertNamespace;
    @Autowired
    private ThreadFacade threadFacade;

    /**
     * Classpath-relative path that makeAlertTemplate resolves and renders with the Parameters
     * bindings.
     */
    private static final String BASE_TEMPLATE_PATH = "zce-x/third-party-alert.json.template";

    /**
     * Every failure return comes before the first persist, so a refused call writes no rows.
     * Existence is judged by the ref row alone. resourceUuid becomes both the platform uuid and
     * the ref's platform uuid.
     */
    public ErrorableValue<ZceXThirdPartyPlatformAlertRefVO> createZceXAlertIfNeed(ZceXVO zceXVO,String resourceUuid) {
        if (isZceXAlertExisting(zceXVO)) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_ALERT_PLATFORM_ERROR,"ZCE-X third party alert platform is already existing"));
        }

        // Token comes from the system tag on the ZCE-X uuid; null means no token tag is set.
        String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(zceXVO.getUuid(), ZceXSystemTags.ZCE_X_TOKEN_TOKEN);
        if (token == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_MISSING_TOKEN, "ZCE-X token is not existing"));
        }
        String url = String.format("http://%s:%s/v1/alert-infos/?token=%s",
                zceXVO.getManagementIp(), zceXVO.getApiPort(), token);
        // 创建模板
        ErrorableValue<String> template = makeAlertTemplate(zceXVO);
        if (!template.isSuccess()) {
            return ErrorableValue.ofErrorCode(template.error);
        }

        ZceXThirdPartyPlatformAlertRefVO ref = new ZceXThirdPartyPlatformAlertRefVO();
        ref.setZceXUuid(zceXVO.getUuid());
        ref.setThirdPartyPlatformUuid(resourceUuid);

        // The platform row shares its uuid with the ref, which is how the delete path finds the
        // platform from a ZCE-X uuid.
        ThirdpartyPlatformVO vo = new ThirdpartyPlatformVO();
        vo.setUuid(ref.getThirdPartyPlatformUuid());
        vo.setType("XSKY");
        vo.setTemplate(template.result);
        vo.setName(ZceXConstant.ALERT_NAME);
        vo.setState(ThirdpartyPlatformState.Enabled.name());
        vo.setUrl(url);
        vo.setLastSyncDate(new Timestamp(System.currentTimeMillis()));

        databaseFacade.persist(vo);
        databaseFacade.persist(ref);

        // create third-party alert subscription

        boolean existing = Q.New(EventSubscriptionVO.class)
                .eq(ResourceVO_.uuid, "95ea13a5a91248518eb357c305a1444b").isExists();
        // The subscription uuid is a fixed value shared by every ZCE-X alert. It is created on the
        // first call only, and later calls reuse it and just add labels.
        if (!existing) {
            final EventSubscriptionVO xskyMessageEventSubscription = new EventSubscriptionVO();
            xskyMessageEventSubscription.setUuid("95ea13a5a91248518eb357c305a1444b");
            xskyMessageEventSubscription.setName("CephMessageAlarm");
            xskyMessageEventSubscription.setEventName(ThirdpartyAlertNamespace.ThirdpartyAlert.getName());
            xskyMessageEventSubscription.setNamespace(thirdpartyAlertNamespace.getName());
            xskyMessageEventSubscription.setState(EventSubscriptionState.Enabled);
            xskyMessageEventSubscription.setAccountUuid("36c27e8ff05c4780bf6d2fa65700f22e");
            xskyMessageEventSubscription.setEmergencyLevel(EmergencyLevel.Important);
            databaseFacade.persist(xskyMessageEventSubscription);
        }

        // The action is looked up by the subscription and action uuid pair, so it is persisted at
        // most once per pair.
        existing = Q.New(EventSubscriptionActionVO.class)
                .eq(EventSubscriptionActionVO_.subscriptionUuid, "95ea13a5a91248518eb357c305a1444b")
                .eq(EventSubscriptionActionVO_.actionUuid, "e7d6f5e23bb74e99a2777126078b551c")
                .isExists();
        if (!existing) {
            final EventSubscriptionActionVO action = new EventSubscriptionActionVO();
            action.setActionUuid("e7d6f5e23bb74e99a2777126078b551c");
            action.setActionType(SNSActionFactory.type.toString());
            action.setSubscriptionUuid("95ea13a5a91248518eb357c305a1444b");
            databaseFacade.persist(action);
        }

        // Each call adds a label with a fresh uuid: key PlatformUuid, Equal, and this platform's
        // uuid, attached to the shared subscription. The delete-refs step removes it by matching
        // these same four fields.
        EventSubscriptionLabelVO label = new EventSubscriptionLabelVO();
        label.setUuid(Platform.getUuid());
        label.setKey("PlatformUuid");
        label.setValue(ref.getThirdPartyPlatformUuid());
        label.setSubscriptionUuid("95ea13a5a91248518eb357c305a1444b");
        label.setOperator(Label.Operator.Equal);
        databaseFacade.persist(label);

        return ErrorableValue.of(ref);
    }

    /**
     * Completes with success at once when no ref exists for the ZCE-X uuid. The platform uuid is
     * read before the chain starts because the second step deletes the ref it comes from.
     */
    @AsyncSafe
    public void deleteZceXAlertIfNeed(String zceXUuid, Completion completion) {
            ZceXThirdPartyPlatformAlertRefVO ref = Q.New(ZceXThirdPartyPlatformAlertRefVO.class)
                    .eq(ZceXThirdPartyPlatformAlertRefVO_.zceXUuid, zceXUuid).find();
            if (ref == null) {
                completion.success();
                return;
            }
            String platformUuid = ref.getThirdPartyPlatformUuid();
        // Steps run in order. If the platform delete fails, the error handler fails the completion
        // and the ref and label stay, so a later call finds the ref again and retries.
        SimpleFlowChain chain = new SimpleFlowChain();
        chain.setName("delete-zce-x-alert");
        chain.then(new NoRollbackFlow() {
            String __name__ = "delete-third-party-platform";
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // A missing platform row counts as already deleted, so a retry after a partial run
                // goes straight to removing the refs.
                boolean existing = Q.New(ThirdpartyPlatformVO.class).eq(ResourceVO_.uuid,platformUuid).isExists();
                if (!existing){
                    logger.debug(String.format("third-party platform[uuid=%s] has already been deleted. skip deleting step", platformUuid));
                    trigger.next();
                    return;
                }

                DeleteThirdPartyPlatformMsg innerMsg = new DeleteThirdPartyPlatformMsg();
                innerMsg.setUuid(platformUuid);
                // Routes the message to the local "zwatch.thirdpartyAlert" service, which does the
                // actual platform removal.
                bus.makeLocalServiceId(innerMsg, "zwatch.thirdpartyAlert");
                bus.send(innerMsg, new CloudBusCallBack(trigger) {
                    @Override
                    public void run(MessageReply reply) {
                        // The reply decides the chain: success moves on to delete-refs, and
                        // failure passes its error to the chain's error handler.
                        if (reply.isSuccess()) {
                            trigger.next();
                        } else {
                            trigger.fail(reply.getError());
                        }
                    }
                });
            }
        }).then(new NoRollbackFlow() {
            String __name__ = "delete-refs";
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Removes every ref row for this ZCE-X uuid, then only the label whose fields
                // match the ones written at creation.
                SQL.New(ZceXThirdPartyPlatformAlertRefVO.class).eq(ZceXThirdPartyPlatformAlertRefVO_.zceXUuid, zceXUuid)
                        .delete();
                SQL.New(EventSubscriptionLabelVO.class)
                        .eq(LabelAO_.key, "PlatformUuid")
                        .eq(LabelAO_.value,platformUuid)
                        .eq(LabelAO_.operator,Label.Operator.Equal)
                        .eq(EventSubscriptionLabelVO_.subscriptionUuid,"95ea13a5a91248518eb357c305a1444b")
                        .delete();
                trigger.next();
            }
        }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.success();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();

    }

    /**
     * Checks only for a ref row, not the platform row, so a platform row without its ref would not
     * block creation.
     */
    public boolean isZceXAlertExisting(ZceXVO zceXVO) {
        return Q.New(ZceXThirdPartyPlatformAlertRefVO.class)
                .eq(ZceXThirdPartyPlatformAlertRefVO_.zceXUuid, zceXVO.getUuid()).isExists();
    }

    /**
     * Returns an error value when the template file is not found, cannot be read, or fails to
     * render. Otherwise it returns the text with the bindings substituted.
     */
    public ErrorableValue<String> makeAlertTemplate(ZceXVO vo) {
        File tfile = PathUtil.findFileOnClassPath(BASE_TEMPLATE_PATH);
        if (tfile == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR,
                    String.format("failed to find template file[%s]", BASE_TEMPLATE_PATH)));
        }

        byte[] tcontent;
        try {
            tcontent = Files.readAllBytes(tfile.toPath());
        } catch (IOException e) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR,
                    String.format("failed to read template file[%s]: %s", BASE_TEMPLATE_PATH, e.getMessage())));
        }

        Parameters parameters = new Parameters();
        parameters.product = Platform.i18n("ZCE-X Storage");
        parameters.service = String.format("%s [%s:%d]", vo.getName(),vo.getManagementIp(),vo.getApiPort());
        parameters.uuid = vo.getUuid();

        try {
            // Converts the object to a map through JSON, giving the keys product, service and uuid
            // for the template engine.
            Map bindings = JSONObjectUtil.rehashObject(parameters, LinkedHashMap.class);
            return ErrorableValue.of(StringTemplateUtils.createStringFromTemplate(new String(tcontent, StandardCharsets.UTF_8), bindings));
        } catch (Exception e) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.GENERIC_ERROR,
                    String.format("failed to make alert template: %s", e.getMessage())));
        }
    }

    /**
     * The field names are the binding keys the template refers to, so renaming a field changes
     * what the template can resolve.
     */
    private static class Parameters {
        public String product;
        public String service;
        public String uuid;
    }
}
