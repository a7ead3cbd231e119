/*
 * Reads the ZCE-X version through the local client and records it in the shared update context,
 * together with whether it is a v6 version, for later steps. A failed read fails the chain with
 * the client's own error.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zcex.client.ZceXLocalClient;

class GetZceXVersionFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	private final ZceXLocalClient client;
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	String __name__;
	
	GetZceXVersionFlow(ZceXManager manager, ZceXLocalClient client, ZceXManager.UpdateZceXClusterConfigContext context) {
		this.zceXManager = manager;
		this.client = client;
		this.context = context;
		this.__name__ = "get-zce-x-version";
	}
	
	public void run(FlowTrigger trigger, Map data) {
		ErrorableValue<String> version = this.client.findVersion();
		if (!version.isSuccess()) {
			trigger.fail(version.error);
		} else {
			// The version is stored first because the v6 flag on the next line is derived from the
			// stored field.
			this.context.version = version.result;
			this.context.v6 = ZceXManager.isV6Version(this.context.version);
			trigger.next();
		}
	}
}
