/*
 * Flow step that reads the ZCE-X license list through the HTTP client and fills the platform part
 * of the capability reply from the entry whose type is base. It is skipped when the shared v6 flag
 * is true. If the call fails or no base entry exists, the step only logs a warning and moves the
 * chain on, so it sets no licenses on the reply and does not fail the request.
 */
package org.fenlario.zcex;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.client.ZceXHttpClient;
import org.fenlario.zcex.entity.ZceXLicenseView;
import org.fenlario.zcex.entity.ZceXPlatformLicenseView;

class GetZceXV5LicensesFlow extends NoRollbackFlow {String __name__ = "get-zce-x-v5-licenses";
    final ZceXManager manager;

    /**
     * A one-element array shared by reference, so whatever is in its first slot when skip is
     * called decides whether this step runs.
     */
    private final boolean[] v6;

    private final ZceXHttpClient client;

    private final APIGetZceXCapabilityMsg msg;

    private final APIGetZceXCapabilityReply reply;

    GetZceXV5LicensesFlow(ZceXManager manager,boolean[] v6,ZceXHttpClient zceXHttpClient,APIGetZceXCapabilityMsg apiGetZceXCapabilityMsg,APIGetZceXCapabilityReply apiGetZceXCapabilityReply){
        super();
        this.manager = manager;
        this.v6 = v6;
        this.client = zceXHttpClient;
        this.msg = apiGetZceXCapabilityMsg;
        this.reply = apiGetZceXCapabilityReply;
    }

    @Override
public boolean skip(Map data) {
return v6[0];
}public void run(FlowTrigger chain,Map data) {
ErrorableValue<List<ZceXHttpClient.ZceXLicenseInventory>> v = client.getLicenses();
                    if (!v.isSuccess()) {
                        ZceXManager.logger.warn(String.format("failed to get license info from ZCE-X[uuid:%s]: %s",
                                msg.getUuid(), v.error));
                        chain.next();
                        return;
                    }

                    // The literal is compared first, so an entry with a null type simply does not
                    // match. findOneOrNull returns null when nothing matches, which the next check
                    // handles.
                    ZceXHttpClient.ZceXLicenseInventory baseLicense = CollectionUtils.findOneOrNull(v.result, it -> "base".equals(it.type));
                    if (baseLicense == null) {
                        ZceXManager.logger.warn(String.format("failed to get license info from ZCE-X[uuid:%s]: no base license found",
                                msg.getUuid()));
                        chain.next();
                        return;
                    }

                    // The view objects are created fresh here, replacing any licenses view already
                    // on the reply.
                    reply.setLicenses(new ZceXLicenseView());
                    reply.getLicenses().setPlatform(new ZceXPlatformLicenseView());
                    reply.getLicenses().getPlatform().setExpiredTime(baseLicense.expiredTime);
                    reply.getLicenses().getPlatform().setIssuedTime(baseLicense.signedTime);

                    // parse expects an ISO-8601 date-time with an offset or zone and throws
                    // DateTimeParseException for any other text.
                    ZonedDateTime time = ZonedDateTime.parse(baseLicense.expiredTime);
                    ZonedDateTime now = ZonedDateTime.now();
                    // The license counts as expired only when its expiry instant is strictly
                    // earlier than now; an expiry equal to the current instant counts as not
                    // expired.
                    reply.getLicenses().getPlatform().setExpired(time.isBefore(now));
                    chain.next();
}
}
