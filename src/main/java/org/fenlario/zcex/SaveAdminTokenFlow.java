/*
 * Builds an admin token from the context's user name and password, saves it against the context
 * uuid through the manager, and sets tokenCreated. If building fails, tokenCreated is set to false
 * and the chain fails with a ZCE_X_TOKEN_ERROR.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zcex.client.ZceXLocalClient;

class SaveAdminTokenFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	private final ZceXLocalClient client;
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	String __name__;
	
	SaveAdminTokenFlow(ZceXManager manager, ZceXLocalClient client, ZceXManager.UpdateZceXClusterConfigContext context) {
		this.zceXManager = manager;
		this.client = client;
		this.context = context;
		this.__name__ = "save-admin-token";
	}
	
	public void run(FlowTrigger trigger, Map data) {
		ErrorableValue<String> value = this.client.buildTokenWithUserAndPassword(this.context.username, this.context.password);
		if (value.isSuccess()) {
			this.zceXManager.saveZceXToken(this.context.uuid, value.result);
			this.context.tokenCreated = true;
			trigger.next();
		} else {
			this.context.tokenCreated = false;
			// withCause keeps the client's error attached beneath the plugin error code.
			trigger.fail(Platform.err(ZceXPluginErrors.ZCE_X_TOKEN_ERROR, "failed to generate admin token").withCause(value.error));
		}
	}
}
