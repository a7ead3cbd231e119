/*
 * Flow step that asks the local client to configure the ZCE-X expiration time. It fails the chain
 * with the returned error, or advances it when the client returns null, and has no rollback.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.client.ZceXLocalClient;

class ConfigZceXExpirationTimeFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	private final ZceXLocalClient client;
	String __name__;
	
	ConfigZceXExpirationTimeFlow(ZceXManager manager, ZceXLocalClient client) {
		this.zceXManager = manager;
		this.client = client;
		this.__name__ = "config-zce-x-expiration-time";
	}
	
	/**
	 * The step is skipped whenever the global unit-test switch is on, so the client is never
	 * called in that mode.
	 */
	public boolean skip(Map data) {
		return CoreGlobalProperty.UNIT_TEST_ON;
	}
	
	public void run(FlowTrigger trigger, Map data) {
		ErrorCode error = this.client.configZceXExpirationTime();
		if (error != null) {
			trigger.fail(error);
		} else {
			trigger.next();
		}
	}
}
