/*
 * Works out which ZCE-X record a license addition session points at, and through it reads, uploads
 * or lists ZCE-X licenses. Each public entry point first calls findZceXByAdditionSession. That
 * method picks the record by resource uuid, by a single monitor IP, or as the only record stored.
 * It then requires a token system tag and maps the record's management IP to a management node
 * uuid. Reads and updates go over the cloud bus to the ZCE-X service on that node and finish
 * through the caller's completion, while the ZSV path asks the manager directly. A target whose
 * found flag is false means nothing to do, so callers report success instead of failure.
 */
package org.fenlario.zcex.compute;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.ResourceDestinationMaker;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.license.AdditionalLicenseFactory;
import org.fenlario.license.AdditionalLicenseInfo;
import org.fenlario.license.AdditionalLicenseType;
import org.fenlario.license.LicenseInfo;
import org.fenlario.license.LicenseManagerImpl;
import org.fenlario.license.entity.AdditionSession;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.ZceXManager;
import org.fenlario.zcex.ZceXPluginErrors;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.entity.ZceXVO_;
import org.fenlario.zcex.header.ZceXSystemTags;
import org.fenlario.zcex.message.GetZceXLicenseMsg;
import org.fenlario.zcex.message.GetZceXLicenseReply;
import org.fenlario.zcex.message.UpdateZceXLicenseMsg;
import org.fenlario.zcex.message.UpdateZceXLicenseReply;
import org.fenlario.zsv.license.ZsvAdditionalLicenseChecker;

import static org.fenlario.utils.CollectionDSL.list;

public class ZceXLicenseFactory implements AdditionalLicenseFactory, ZsvAdditionalLicenseChecker {

    private static final CLogger logger = Utils.getLogger(ZceXLicenseFactory.class);

    @Autowired
    private ZceXManager manager;
    @Autowired
    private CloudBus bus;
    @Autowired
    protected ResourceDestinationMaker destMaker;

    @Override
    public AdditionalLicenseType getAdditionalLicenseType() {
        return AdditionalLicenseType.zcex;
    }

    @Override
    public boolean isLicenseContentRequired() {
        return true;
    }

    @Override
    public void getAdditionalLicenseInfos(AdditionSession addition, List<LicenseInfo> relatedLicenses, ReturnValueCompletion<List<AdditionalLicenseInfo>> completion) {
        // A lookup error fails the completion. A target that resolved without a match (no records
        // at all, or no node for the IP) succeeds with null, so no ZCE-X license info is added.
        ErrorableValue<ZceXAdditionSessionTarget> target = findZceXByAdditionSession(addition);
        if (!target.isSuccess()) {
            completion.fail(target.error);
            return;
        }

        if (!target.result.found) {
            completion.success(null);
            return;
        }

        GetZceXLicenseMsg innerMsg = new GetZceXLicenseMsg();
        innerMsg.setUuid(target.result.zceX.getUuid());
        // Routes the message to the management node whose hostName equals the ZCE-X management IP,
        // as resolved in the lookup.
        bus.makeServiceIdByManagementNodeId(innerMsg, ZceXConstant.SERVICE_ID, target.result.managementNodeUuid);
        bus.send(innerMsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    String path = String.format("//%s/ZCE-X", target.result.zceX.getManagementIp());
                    completion.success(list(new AdditionalLicenseInfo(AdditionalLicenseType.zcex,
                            path, ((GetZceXLicenseReply) reply).getContentBase64())));
                } else {
                    completion.fail(reply.getError());
                }
            }
        });
    }

    @Override
    public void updateAdditionalLicense(LicenseManagerImpl.UpdateLicenseContext context, AdditionSession addition, Completion completion) {
        // Same lookup contract as the read path: errors fail, and an unmatched target completes
        // with success and sends nothing.
        ErrorableValue<ZceXAdditionSessionTarget> target = findZceXByAdditionSession(addition);
        if (!target.isSuccess()) {
            completion.fail(target.error);
            return;
        }

        if (!target.result.found) {
            completion.success();
            return;
        }

        if (!destMaker.isManagedByUs(UpdateZceXLicenseMsg.class.getName())) {
            // only the management node owning this message type forwards the update
            completion.success();
            return;
        }

        UpdateZceXLicenseMsg innerMsg = new UpdateZceXLicenseMsg();
        innerMsg.setUuid(target.result.zceX.getUuid());
        // The raw license bytes held by the shared update context are Base64-encoded to travel
        // inside the bus message.
        innerMsg.setLicenseBase64(Base64.getEncoder().encodeToString(context.licenseBytes));
        bus.makeServiceIdByManagementNodeId(innerMsg, ZceXConstant.SERVICE_ID, target.result.managementNodeUuid);
        bus.send(innerMsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    UpdateZceXLicenseReply sr = reply.castReply();
                    // A successful reply that changed no license completes here without adding an
                    // item, so context.items only records real updates or failures.
                    if (!sr.isAnyLicenseUpdated()) {
                        completion.success();
                        return;
                    }
                }

                // The item is appended before the outcome is known, so a failed send is also
                // recorded. It gets the context's directory path and the name of the zcex license
                // type as its handler.
                LicenseManagerImpl.UpdateLicenseContextItem item = new LicenseManagerImpl.UpdateLicenseContextItem();
                context.items.add(item);
                item.path = context.directoryPath;
                item.handleBy = getAdditionalLicenseType().name();

                if (reply.isSuccess()) {
                    completion.success();
                } else {
                    // The error is kept on the item as well as passed to the completion, so the
                    // context lists which handler failed.
                    item.error = reply.getError();
                    completion.fail(reply.getError());
                }
            }
        });
    }

    @Override
    public boolean supportThirdPartyLicense() {
        // True as soon as any ZCE-X row exists, without looking at any particular session.
        return Q.New(ZceXVO.class).isExists();
    }

    @Override
    public boolean isMatched(AdditionSession addition) {
        // Lookup errors and unmatched targets both collapse into false here, so the error detail
        // is dropped.
        ErrorableValue<ZceXAdditionSessionTarget> target = findZceXByAdditionSession(addition);
        if (target.isSuccess() && target.result.found) {
            return true;
        }

        return false;
    }

    @Override
    public void getZsvAdditionalLicenses(AdditionSession addition, ReturnValueCompletion<List<AdditionalLicenseInfo>> completion) {
        ErrorableValue<ZceXAdditionSessionTarget> target = findZceXByAdditionSession(addition);
        if (!target.isSuccess()) {
            completion.fail(target.error);
            return;
        }

        if (!target.result.found) {
            completion.success(null);
            return;
        }

        // No bus hop here: the manager is called in this process with the resolved record.
        ErrorableValue<List<Map<String, Object>>> licenses = manager.getZsvAdditionalLicenses(target.result.zceX);
        if (!licenses.isSuccess()) {
            completion.fail(licenses.error);
            return;
        }

        // Each map returned by the manager becomes one zcex-typed info whose payload is the map
        // serialized to JSON.
        completion.success(CollectionUtils.transform(licenses.result, this::makeAdditionalLicense));
    }

    private AdditionalLicenseInfo makeAdditionalLicense(Map<String, Object> map) {
        AdditionalLicenseInfo info = new AdditionalLicenseInfo();
        info.setType(AdditionalLicenseType.zcex);
        info.setInfo(JSONObjectUtil.toJsonString(map));
        return info;
    }

    /**
     * A resource uuid takes priority over monitors, and an unknown uuid is an error. With no
     * monitors, zero records give an unmatched target, exactly one record is used, and two or more
     * are an error. With monitors, exactly one IP must be given and it must match a record's
     * managementIp.
     */
    private ErrorableValue<ZceXAdditionSessionTarget> findZceXByAdditionSession(AdditionSession addition) {
        ZceXAdditionSessionTarget target = new ZceXAdditionSessionTarget();
        if (addition.resourceUuid != null) {
            target.zceX = Q.New(ZceXVO.class).eq(ResourceVO_.uuid, addition.resourceUuid).find();
            if (target.zceX == null) {
                return ErrorableValue.ofErrorCode(Platform.err(
                        ZceXPluginErrors.GENERIC_ERROR,
                        "failed to get ZCE-X license: no ZCE-X found with uuid[%s]", addition.resourceUuid
                ));
            }
        } else {
            if (CollectionUtils.isEmpty(addition.monitors)) {
                List<ZceXVO> vos = Q.New(ZceXVO.class).list();
                if (vos.isEmpty()) {
                    // Returns early with zceX still null and found false, so the token and node
                    // lookups below never run on a null record.
                    return ErrorableValue.of(target);
                }

                if (vos.size() > 1) {
                    return ErrorableValue.ofErrorCode(Platform.err(
                            ZceXPluginErrors.GENERIC_ERROR,
                            "more than one ZCE-X found. You should specify the target ZCE-X for uploading the license by field monitorIp"
                    ));
                }

                target.zceX = vos.get(0);
            } else {
                if (addition.monitors.size() != 1) {
                    return ErrorableValue.ofErrorCode(Platform.err(
                            ZceXPluginErrors.GENERIC_ERROR,
                            "only one ZCE-X can be specified for uploading the license by field monitorIp"
                    ));
                }

                target.zceX = Q.New(ZceXVO.class).eq(ZceXVO_.managementIp, addition.monitors.get(0)).find();
                if (target.zceX == null) {
                    return ErrorableValue.ofErrorCode(Platform.err(
                            ZceXPluginErrors.GENERIC_ERROR,
                            "failed to get ZCE-X license: no ZCE-X found with ip[%s]", addition.monitors.get(0)
                    ));
                }
            }
        }

        // A missing token tag is an error for any record, and it is checked before the node
        // lookup.
        String token = ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(target.zceX.getUuid(), ZceXSystemTags.ZCE_X_TOKEN_TOKEN);
        if (token == null) {
            return ErrorableValue.ofErrorCode(Platform.err(
                    ZceXPluginErrors.GENERIC_ERROR,
                    "failed to get ZCE-X license: no token"
            ));
        }

        // Only the uuid column is selected, from the node whose hostName equals the ZCE-X
        // management IP.
        target.managementNodeUuid = Q.New(ManagementNodeVO.class).eq(ManagementNodeVO_.hostName, target.zceX.getManagementIp()).select(ManagementNodeVO_.uuid).findValue();
        // A missing node is logged at info level and is not an error. The target keeps its record
        // but found stays false, so callers finish successfully without messaging any node.
        if (target.managementNodeUuid == null) {
            logger.info(String.format(
                    "failed to get ZCE-X license: no management node match ZCE-X[uuid=%s]. But updating license still continue",
                    target.zceX.getUuid()
            ));
            return ErrorableValue.of(target);
        }

        // Reached only when the record, token and management node were all resolved.
        target.found = true;
        return ErrorableValue.of(target);
    }

    /**
     * Result of the lookup. Its private constructor limits creation to this class.
     */
    static class ZceXAdditionSessionTarget {
        private ZceXAdditionSessionTarget() {}

        /**
         * Set to true only on the full-match path. The other two fields can be filled even when it
         * is false.
         */
        boolean found;
        ZceXVO zceX;
        String managementNodeUuid;
    }
}
