/*
 * Holds the network layout and credentials for configuring a ZceX cluster, sent as a PUT action on
 * /zce-x-plugin/config/cluster with a default timeout of six hours. The @APIParam annotations
 * state the input rules: the two uuids must name existing ZceXVO and SoftwarePackageVO records,
 * the three main network CIDRs are required, and the optional fields may not be empty strings. As
 * an APIBatchRequest it scores each reply event as two steps, cluster init and token creation.
 * buildUpdateZceXClusterConfigApiMsg copies a message field by field and Base64-encodes the
 * password in the copy.
 */
package org.fenlario.zcex.api;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpMethod;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIBatchRequest;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.DefaultTimeout;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.entity.ZceXVO;

/**
 *
 * @api modify the config
 *
 * @category zcex cluster config Operations
 *
 * @cli
 *
 * @httpMsg
 * {
 *    "org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg": {
 *        "uuid": "77e1393bf5aa4536a018b4c0c4e29c72",
 *        "managementNetworkCidr": "172.26.30.1/24",
 *        "publicNetworkCidr": "172.26.30.1/24",
 *        "clusterNetworkCidr": "172.26.30.1/24",
 *        "otherManagementIp": [
 *            "172.26.30.113",
 *            "172.26.30.202"
 *        ],
 *        "session": {
 *            "uuid": "84251827702d447fb10222aa18d2bcac"
 *        }
 *    }
 * }
 *
 * @msg
 * {
 *    "org.fenlario.zcex.api.APIUpdateZceXClusterConfigMsg": {
 *        "uuid": "77e1393bf5aa4536a018b4c0c4e29c72",
 *        "managementNetworkCidr": "172.26.30.1/24",
 *        "publicNetworkCidr": "172.26.30.1/24",
 *        "clusterNetworkCidr": "172.26.30.1/24",
 *        "otherManagementIp": [
 *            "172.26.30.113",
 *            "172.26.30.202"
 *        ],
 *        "session": {
 *            "uuid": "84251827702d447fb10222aa18d2bcac"
 *        }
 *    }
 * }
 *
 * @result
 * {
 *    "org.fenlario.zcex.api.APIUpdateZceXClusterConfigEvent": {
 *        "success": true
 *    }
 * }
 */
@RestRequest(path = "/zce-x-plugin/config/cluster", method = HttpMethod.PUT, isAction = true, responseClass = APIUpdateZceXClusterConfigEvent.class)
@DefaultTimeout(timeunit = TimeUnit.HOURS, value = 6)
public class APIUpdateZceXClusterConfigMsg extends APIMessage implements APIBatchRequest {
    /**
     * Must name an existing ZceXVO record.
     */
    @APIParam(resourceType = ZceXVO.class)
    private String uuid;

    /**
     * Must name an existing SoftwarePackageVO record.
     */
    @APIParam(resourceType = SoftwarePackageVO.class)
    private String softwarePackageUuid;

    /**
     * Optional, but if sent it may not be an empty string.
     */
    @APIParam(required = false, emptyString = false)
    private String managementIp;

    /**
     * Required and non-empty, like the public and cluster CIDRs that follow.
     */
    @APIParam(emptyString = false)
    private String managementNetworkCidr;

    @APIParam(emptyString = false)
    private String publicNetworkCidr;

    @APIParam(emptyString = false)
    private String clusterNetworkCidr;
    /**
     * Optional, unlike the three CIDRs above it.
     */
    @APIParam(required = false, emptyString = false)
    private String gatewayNetworkCidr;
    /**
     * minLength and maxLength are both 2, so the list must hold exactly two addresses, with no
     * null entries.
     */
    @APIParam(minLength = 2, maxLength = 2, nullElements = false)
    private List<String> otherManagementIp;

    /**
     * Optional list of any length, but it may not contain null entries.
     */
    @APIParam(required = false, nullElements = false)
    private List<String> otherStorageIp;

    /**
     * Defaults to ZceXConstant.ZCE_X_DEFAULT_USER_NAME, so a request that leaves it out still
     * carries a username.
     */
    @APIParam(required = false, emptyString = false)
    private String username = ZceXConstant.ZCE_X_DEFAULT_USER_NAME;

    /**
     * Kept out of message logs; the copy built by buildUpdateZceXClusterConfigApiMsg holds it in
     * Base64 form.
     */
    @NoLogging
    @APIParam(required = false, emptyString = false)
    private String password;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSoftwarePackageUuid() {
        return softwarePackageUuid;
    }

    public void setSoftwarePackageUuid(String softwarePackageUuid) {
        this.softwarePackageUuid = softwarePackageUuid;
    }

    public String getManagementIp() {
        return managementIp;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    public String getManagementNetworkCidr() {
        return managementNetworkCidr;
    }

    public void setManagementNetworkCidr(String managementNetworkCidr) {
        this.managementNetworkCidr = managementNetworkCidr;
    }

    public String getPublicNetworkCidr() {
        return publicNetworkCidr;
    }

    public void setPublicNetworkCidr(String publicNetworkCidr) {
        this.publicNetworkCidr = publicNetworkCidr;
    }

    public String getClusterNetworkCidr() {
        return clusterNetworkCidr;
    }

    public void setClusterNetworkCidr(String clusterNetworkCidr) {
        this.clusterNetworkCidr = clusterNetworkCidr;
    }

    public String getGatewayNetworkCidr() {
        return gatewayNetworkCidr;
    }

    public void setGatewayNetworkCidr(String gatewayNetworkCidr) {
        this.gatewayNetworkCidr = gatewayNetworkCidr;
    }

    public List<String> getOtherManagementIp() {
        return otherManagementIp;
    }

    public void setOtherManagementIp(List<String> otherManagementIp) {
        this.otherManagementIp = otherManagementIp;
    }

    public List<String> getOtherStorageIp() {
        return otherStorageIp;
    }

    public void setOtherStorageIp(List<String> otherStorageIp) {
        this.otherStorageIp = otherStorageIp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Casts rsp to APIUpdateZceXClusterConfigEvent, so any other event type throws
     * ClassCastException. Each true flag counts as one success out of a fixed total of 2: with
     * initSuccess true and tokenCreated false the result is Result(2, 1), and with both flags true
     * it is Result(2, 2).
     */
    @Override
    public APIBatchRequest.Result collectResult(final APIMessage message, final APIEvent rsp) {
        APIUpdateZceXClusterConfigEvent evt = (APIUpdateZceXClusterConfigEvent) rsp;

        int successCount = 0;
        if (evt.isInitSuccess()) {
            successCount++;
        }
        if (evt.isTokenCreated()) {
            successCount++;
        }
        return new APIBatchRequest.Result(2, successCount);
    }

    /**
     * Builds a new message and copies every field across. The two lists are assigned by reference,
     * so the copy shares them with the source. The password is encoded only in the copy, so
     * passing in a message this method already built would encode it a second time.
     */
    public static APIUpdateZceXClusterConfigMsg buildUpdateZceXClusterConfigApiMsg(APIUpdateZceXClusterConfigMsg msg){
        APIUpdateZceXClusterConfigMsg amsg = new APIUpdateZceXClusterConfigMsg();
        amsg.setUuid(msg.getUuid());
        amsg.setSoftwarePackageUuid(msg.getSoftwarePackageUuid());
        amsg.setManagementIp(msg.getManagementIp());
        amsg.setManagementNetworkCidr(msg.getManagementNetworkCidr());
        amsg.setPublicNetworkCidr(msg.getPublicNetworkCidr());
        amsg.setClusterNetworkCidr(msg.getClusterNetworkCidr());
        amsg.setGatewayNetworkCidr(msg.getGatewayNetworkCidr());
        amsg.setOtherManagementIp(msg.getOtherManagementIp());
        amsg.setOtherStorageIp(msg.getOtherStorageIp());
        amsg.setUsername(msg.getUsername());
        // A null or empty password is skipped, so the copy keeps its password null.
        if (StringUtils.isNotEmpty(msg.getPassword())){
            // getBytes uses the platform default charset, and the Base64 text of those bytes
            // becomes the copy's password.
            amsg.setPassword(Base64.getEncoder().encodeToString(msg.getPassword().getBytes()));
        }
        return amsg;
    }
    /**
     * The example leaves out softwarePackageUuid, which is required, and it also leaves out the
     * optional credentials.
     */
    public static APIUpdateZceXClusterConfigMsg __example__(){
        APIUpdateZceXClusterConfigMsg msg = new APIUpdateZceXClusterConfigMsg();
        msg.setUuid("77e1393bf5aa4536a018b4c0c4e29c72");
        msg.setManagementNetworkCidr("172.26.30.1/24");
        msg.setPublicNetworkCidr("172.26.30.1/24");
        msg.setClusterNetworkCidr("172.26.30.1/24");
        msg.setOtherManagementIp(CollectionDSL.list("172.26.30.113", "172.26.30.202"));
        return msg;
    }
}
