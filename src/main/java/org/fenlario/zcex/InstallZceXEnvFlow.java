/*
 * Installs the ZCE-X cluster with a temporary admin token read by the local client, and records in
 * the shared context whether the install worked. A failed token read fails the chain at once and
 * leaves initSuccess untouched. When the install returns an error code, the flow still tries to
 * build and save a token from the context's user name and password, and sets tokenCreated if that
 * works. It then sets initSuccess to false and fails with the install error, not with any token
 * error.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zcex.client.ZceXLocalClient;

class InstallZceXEnvFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	private final ZceXLocalClient client;
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	String __name__;
	
	InstallZceXEnvFlow(ZceXManager manager, ZceXLocalClient client, ZceXManager.UpdateZceXClusterConfigContext context) {
		this.zceXManager = manager;
		this.client = client;
		this.context = context;
		this.__name__ = "install-zce-x-env";
	}
	
	public void run(final FlowTrigger trigger, Map data) {
		ErrorableValue<String> adminToken = this.client.readTemporaryAdminToken();
		if (!adminToken.isSuccess()) {
			trigger.fail(adminToken.error);
		} else {
			// A null ErrorCode means the install succeeded; any non-null value takes the failure
			// branch.
			ErrorCode errorCode = this.client.installZceXCluster(adminToken.result);
			if (errorCode != null) {
				// even if the installation failed, try to keep a usable token
				ErrorableValue<String> value = this.client.buildTokenWithUserAndPassword(this.context.username, this.context.password);
				if (value.isSuccess()) {
					this.zceXManager.saveZceXToken(this.context.uuid, value.result);
					this.context.tokenCreated = true;
				} else {
					ZceXManager.logger.debug(String.format("failed to build token with user[%s] and password, error: %s", this.context.username, value.error));
				}
				
				this.context.initSuccess = false;
				trigger.fail(errorCode);
			} else {
				this.context.initSuccess = true;
				trigger.next();
			}
		}
	}
}
