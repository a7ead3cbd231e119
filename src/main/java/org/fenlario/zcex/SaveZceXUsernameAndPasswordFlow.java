/*
 * Stores the login username and password from the update context as per-resource config values,
 * keyed by the context uuid and the ZceXVO simple class name, and can put the earlier values back.
 * run reads the current values into the two before-fields, overwrites both and moves the flow on
 * with trigger.next(). rollback depends on those fields, so it is only meaningful after run has
 * stored them; for each key it restores the old value, or deletes the value when the stored one is
 * null. The username and password are handled independently.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.header.ZceXGlobalConfig;

/**
 * Stores the ZCE-X login username and password as resource config of this ZceX uuid, and can undo
 * that.
 */
class SaveZceXUsernameAndPasswordFlow implements Flow {
	String __name__;
	/**
	 * Set by run and read by rollback; rollback treats null as no earlier value and deletes
	 * instead of restoring. If run never executed, both before-fields stay null and rollback
	 * deletes both values.
	 */
	String usernameBefore;
	String passwordBefore;
	final ZceXManager zceXManager;
	/**
	 * Supplies the uuid that keys both config values, and the new username and password that run
	 * writes.
	 */
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	
	SaveZceXUsernameAndPasswordFlow(ZceXManager manager, ZceXManager.UpdateZceXClusterConfigContext context) {
		this.zceXManager = manager;
		this.context = context;
		this.__name__ = "save-zce-x-username-and-password-to-resource-config";
	}
	
	public void run(FlowTrigger trigger, Map data) {
		// The earlier values are read before anything is overwritten, so rollback has something to
		// restore.
		this.usernameBefore = this.zceXManager.resourceConfigFacade.getResourceConfigValueByResourceType(ZceXGlobalConfig.ZCE_X_LOGIN_USERNAME, this.context.uuid, ZceXVO.class.getSimpleName(), String.class);
		this.passwordBefore = this.zceXManager.resourceConfigFacade.getResourceConfigValueByResourceType(ZceXGlobalConfig.ZCE_X_LOGIN_PASSWORD, this.context.uuid, ZceXVO.class.getSimpleName(), String.class);
		this.zceXManager.resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_USERNAME.getIdentity()).updateValue(this.context.uuid, this.context.username);
		this.zceXManager.resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_PASSWORD.getIdentity()).updateValue(this.context.uuid, this.context.password);
		// Reached only after both writes, so the next flow step sees the new credentials in place.
		trigger.next();
	}
	
	public void rollback(FlowRollback trigger, Map data) {
		// restore the previous values, or drop the ones that did not exist before
		if (this.usernameBefore == null) {
			this.zceXManager.resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_USERNAME.getIdentity()).deleteValue(this.context.uuid);
		} else {
			this.zceXManager.resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_USERNAME.getIdentity()).updateValue(this.context.uuid, this.usernameBefore);
		}
		
		if (this.passwordBefore == null) {
			this.zceXManager.resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_PASSWORD.getIdentity()).deleteValue(this.context.uuid);
		} else {
			this.zceXManager.resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_PASSWORD.getIdentity()).updateValue(this.context.uuid, this.passwordBefore);
		}
		
		// Hands control back only after both keys are restored or deleted.
		trigger.rollback();
	}
}
