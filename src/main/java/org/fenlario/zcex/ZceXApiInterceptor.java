/*
 * Checks and completes ZCE-X storage API messages before they run. intercept picks a private
 * validate overload by message type. Each overload either throws ApiMessageInterceptionException
 * with an argerr error or lets the message through. Several of them also set the CloudBus target
 * so the message reaches the management node whose hostName equals the cluster's management IP, or
 * is routed by resource uuid when no such node exists. The cluster-config update fills missing
 * fields from the stored ZceXVO before it checks that addresses are unique, and storage package
 * uploads are limited to one existing zce-x package.
 */
package org.fenlario.zcex;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Tuple;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.softwarePackage.SoftwarePackageStatus;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.SoftwarePackageVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformMsg;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformMsg;
import org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg;
import org.fenlario.zcex.api.APIZceXTestConnectionMsg;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.entity.ZceXVO_;

import static org.fenlario.core.Platform.argerr;
import static org.fenlario.utils.CollectionDSL.list;

public class ZceXApiInterceptor implements ApiMessageInterceptor, GlobalApiMessageInterceptor {

    private static final CLogger logger = Utils.getLogger(ZceXApiInterceptor.class);

    /**
     * Message bus used here only to stamp the target service id on messages before they are
     * dispatched.
     */
    @Autowired
    private CloudBus bus;

    /**
     * Returns the same message object; the update check may have filled fields on it, and message
     * types not listed pass unchanged.
     */
    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APIAddZceXMsg) {
            validate((APIAddZceXMsg) msg);
        } else if (msg instanceof APIZceXTestConnectionMsg) {
            validate((APIZceXTestConnectionMsg) msg);
        } else if (msg instanceof APIUpdateZceXClusterConfigMsg) {
            validate((APIUpdateZceXClusterConfigMsg) msg);
        } else if (msg instanceof APICreateZceXAlertPlatformMsg) {
            validate((APICreateZceXAlertPlatformMsg) msg);
        } else if (msg instanceof APIDeleteZceXAlertPlatformMsg) {
            validate((APIDeleteZceXAlertPlatformMsg) msg);
        } else if (msg instanceof APIUploadSoftwarePackageMsg) {
            validate((APIUploadSoftwarePackageMsg) msg);
        }
        return msg;
    }

    private void validate(APIAddZceXMsg msg) {
        // A null managementIp counts as being on the same host, so no admin token is demanded in
        // that case.
        boolean onTheSameHost = true;
        if (msg.getManagementIp() != null) {
            // The IP counts as local when it equals the hostName of a registered management node;
            // a null uuid result means no node matched.
            String mnUuid = Q.New(ManagementNodeVO.class).eq(ManagementNodeVO_.hostName, msg.getManagementIp())
                    .select(ManagementNodeVO_.uuid).findValue();
            onTheSameHost = (mnUuid != null);
        }

        if (!onTheSameHost && msg.getAdminToken()==null) {
            throw new ApiMessageInterceptionException(
                    argerr("field[adminToken] of message[APIAddZceXMsg] is mandatory when ZSphere and ZCE-X management node is not on the same host"));
        }

        // The class simple name, not a resource uuid, is the routing key, so every add message
        // gets the same target.
        bus.makeTargetServiceIdByResourceUuid(msg, ZceXConstant.SERVICE_ID, APIAddZceXMsg.class.getSimpleName());
    }

    private void validate(APIZceXTestConnectionMsg msg) {
        // The url must be an absolute path such as /api/v1/cluster/time.
        if (!msg.getUrl().startsWith("/")) {
            throw new ApiMessageInterceptionException(
                    argerr("the url[%s] is not an absolute path starting with '/'", msg.getUrl()));
        }

        // Exactly one of managementIp and uuid must be given; both null or both set are rejected.
        if (msg.getManagementIp() == null && msg.getUuid() == null) {
            throw new ApiMessageInterceptionException(
                    argerr("field[managementIp] and field[uuid] can not be null on the same time"));
        } else if (msg.getManagementIp() != null && msg.getUuid() != null) {
            throw new ApiMessageInterceptionException(
                    argerr("field[managementIp] and field[uuid] can not be set on the same time"));
        }
    }

    private void validate(APIUpdateZceXClusterConfigMsg msg) {
        // Fails first when the package is not a zce-x package in an allowed state, before any
        // field of the message is changed.
        checkSoftwarePackage(msg.getSoftwarePackageUuid());

        // A missing management IP is taken from the stored ZceXVO, so the uniqueness check and
        // routing below both use it.
        if (msg.getManagementIp() == null) {
            String ip = Q.New(ZceXVO.class).eq(ZceXVO_.uuid, msg.getUuid())
                    .select(ZceXVO_.managementIp).findValue();
            msg.setManagementIp(ip);
        }
        // Gateway CIDR defaults to the public CIDR when not supplied.
        if (msg.getGatewayNetworkCidr() == null) {
            msg.setGatewayNetworkCidr(msg.getPublicNetworkCidr());
        }
        Set<String> ipSet = new HashSet<>();
        ipSet.add(msg.getManagementIp());
        ipSet.addAll(msg.getOtherManagementIp());
        if (ipSet.size() != 3) {
            throw new ApiMessageInterceptionException(
                    argerr("field[otherManagementIp] of message[APIAddZceXMsg] is invalid: ZceXVO.managementIp and otherManagementIp must be different"));
        }

        // A null storage list becomes empty so the size sum below holds with zero storage IPs.
        if (msg.getOtherStorageIp() == null) {
            msg.setOtherStorageIp(list());
        }
        ipSet.addAll(msg.getOtherStorageIp());
        // Storage IPs must differ from each other and from the three management IPs: two new
        // addresses bring the set to 5 = 3+2, and any repeat leaves it smaller.
        if (ipSet.size() != 3+msg.getOtherStorageIp().size()) {
            throw new ApiMessageInterceptionException(
                    argerr("field[otherStorageIp] of message[APIAddZceXMsg] is invalid: ZceXVO.managementIp, otherManagementIp and otherStorageIp must be different"));
        }

        // Passes the IP already resolved above instead of querying the ZceXVO again.
        makeTargetManagementIdByZceXUuid(msg, msg.getUuid(), msg.getManagementIp());
    }

    private void checkSoftwarePackage(String softwarePackageUuid) {
        List<String> allowedInitStates = Arrays.asList(
                SoftwarePackageStatus.Installed.toString(),
                SoftwarePackageStatus.InitializeFailed.toString(),
                SoftwarePackageStatus.Initialized.toString()
        );
        // True only when a package with this uuid exists, has the zce-x type and is in one of the
        // three listed statuses.
        boolean statusValid = Q.New(SoftwarePackageVO.class)
                .eq(SoftwarePackageVO_.uuid, softwarePackageUuid)
                .eq(SoftwarePackageVO_.type, ZceXConstant.ZCE_X_STORAGE_TYPE)
                .in(SoftwarePackageVO_.status, allowedInitStates)
                .isExists();
        if(!statusValid) {
            throw new ApiMessageInterceptionException(
                    argerr("invalid package status. only Installed, InitializeFailed or Initialized packages can be initialized"));
        }
    }

    private void validate(APICreateZceXAlertPlatformMsg msg) {
        makeTargetManagementIdByZceXUuid(msg, msg.getUuid());
    }

    private void validate(APIDeleteZceXAlertPlatformMsg msg) {
        makeTargetManagementIdByZceXUuid(msg, msg.getUuid());
    }

    /**
     * Looks up the cluster's management IP by its uuid, then routes as the three-argument form
     * does.
     */
    private void makeTargetManagementIdByZceXUuid(APIMessage message, String zceXUuid) {
        String zceXManagementIp = Q.New(ZceXVO.class).eq(ZceXVO_.uuid, zceXUuid)
                .select(ZceXVO_.managementIp).findValue();
        makeTargetManagementIdByZceXUuid(message, zceXUuid, zceXManagementIp);
    }

    private void makeTargetManagementIdByZceXUuid(APIMessage message, String zceXUuid, String zceXManagementIp) {
        String mnUuid = Q.New(ManagementNodeVO.class).eq(ManagementNodeVO_.hostName, zceXManagementIp)
                .select(ManagementNodeVO_.uuid).findValue();
        // No management node has that IP as hostName, so the target is picked by the cluster uuid;
        // otherwise the message goes to the service on the matching node.
        if (mnUuid == null) {
            bus.makeTargetServiceIdByResourceUuid(message, ZceXConstant.SERVICE_ID, zceXUuid);
        } else {
            bus.makeServiceIdByManagementNodeId(message, ZceXConstant.SERVICE_ID, mnUuid);
        }
    }

    private void validate(APIUploadSoftwarePackageMsg msg) {
        // Only uploads of type storage are checked, and they are refused while any zce-x package
        // already exists; the select order uuid, name matches the tuple indexes 0 and 1.
        if (Objects.equals(msg.getType(), "storage")) {
            Tuple existingPackage = Q.New(SoftwarePackageVO.class)
                    .eq(SoftwarePackageVO_.type, ZceXConstant.ZCE_X_STORAGE_TYPE)
                    .select(ResourceVO_.uuid, SoftwarePackageVO_.name)
                    .findTuple();
            if (existingPackage != null) {
                String uuid = existingPackage.get(0, String.class);
                String name = existingPackage.get(1, String.class);
                String errorMessage = String.format(
                        "cannot upload storage software package. " +
                                "the platform allows only one storage software package to exist. " +
                                "an existing package was found: [uuid: %s, name: %s]. " +
                                "please delete the existing package before uploading a new one.",
                        uuid, name);
                throw new ApiMessageInterceptionException(argerr(errorMessage));
            }
        }
    }

    /**
     * As a global interceptor only the upload message class is registered, placed at the END
     * position of the chain.
     */
    @Override
    public List<Class> getMessageClassToIntercept() {
        return list(APIUploadSoftwarePackageMsg.class);
    }

    @Override
    public InterceptorPosition getPosition() {
        return InterceptorPosition.END;
    }
}
