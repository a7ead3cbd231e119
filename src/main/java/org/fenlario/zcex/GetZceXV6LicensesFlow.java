/*
 * Fills the license part of a capability reply from the product license that the ZCE-X HTTP client
 * returns, and runs only when v6[0] is true. The flow never fails. A failed fetch or a missing
 * product license is logged, and the chain moves on with the reply's licenses left unset. On
 * success it builds a license view with a platform view and copies the expiry, issue time and ids
 * into it. It flags the license as expired when its expiry lies before the current time.
 */
package org.fenlario.zcex;

import java.time.ZonedDateTime;
import java.util.Collection;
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

class GetZceXV6LicensesFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	/**
	 * The flag is read from slot 0 at skip time rather than copied as a boolean at construction,
	 * so a value stored into the array after this flow is built still decides whether it runs.
	 */
	private final boolean[] v6;
	private final ZceXHttpClient client;
	private final APIGetZceXCapabilityMsg msg;
	private final APIGetZceXCapabilityReply reply;
	String __name__;
	
	GetZceXV6LicensesFlow(ZceXManager manager, boolean[] v6, ZceXHttpClient client, APIGetZceXCapabilityMsg msg, APIGetZceXCapabilityReply reply) {
		this.zceXManager = manager;
		this.v6 = v6;
		this.client = client;
		this.msg = msg;
		this.reply = reply;
		this.__name__ = "get-zce-x-v6-licenses";
	}
	
	public boolean skip(Map data) {
		return !this.v6[0];
	}
	
	public void run(FlowTrigger trigger, Map data) {
		// license info is optional: failures are only logged and the flow goes on
		ErrorableValue<List<ZceXHttpClient.ZceXLicenseInventory>> value = this.client.getLicenses();
		if (!value.isSuccess()) {
			ZceXManager.logger.warn(String.format("failed to get license info from ZCE-X[uuid:%s]: %s", this.msg.getUuid(), value.error));
			trigger.next();
		} else {
			// The equals call is made on the literal, so an inventory whose type is null simply
			// fails to match instead of throwing.
			ZceXHttpClient.ZceXLicenseInventory baseLicense = CollectionUtils.findOneOrNull(value.result, (it) -> {
				return "product".equals(it.type);
			});
			if (baseLicense == null) {
				ZceXManager.logger.warn(String.format("failed to get license info from ZCE-X[uuid:%s]: no product license found", this.msg.getUuid()));
				trigger.next();
			} else {
				// The license views are created only on this path, so a reply carries licenses
				// only when a product license was found.
				this.reply.setLicenses(new ZceXLicenseView());
				this.reply.getLicenses().setPlatform(new ZceXPlatformLicenseView());
				this.reply.getLicenses().getPlatform().setExpiredTime(baseLicense.expiredTime);
				this.reply.getLicenses().getPlatform().setIssuedTime(baseLicense.signedTime);
				this.reply.getLicenses().getPlatform().setFsId(baseLicense.fsId);
				// A missing relatedCluster map leaves the related cluster id unset, and a missing
				// fs_id key gives null rather than the text "null".
				if (baseLicense.relatedCluster != null) {
					Object clusterId = baseLicense.relatedCluster.get("fs_id");
					this.reply.getLicenses().getPlatform().setRelatedClusterId(clusterId == null ? null : clusterId.toString());
				}
				
				// The expiry text must be in ISO zoned date-time form for ZonedDateTime.parse.
				// isBefore is strict, so an expiry equal to the current instant still counts as
				// not expired.
				ZonedDateTime expiredTime = ZonedDateTime.parse(baseLicense.expiredTime);
				ZonedDateTime now = ZonedDateTime.now();
				this.reply.getLicenses().getPlatform().setExpired(expiredTime.isBefore(now));
				trigger.next();
			}
		}
	}
}
