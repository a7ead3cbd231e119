/*
 * Flow step that renders the ZCE-X cluster environment config from a template built from the
 * update context and the ZceXVO, then writes it through the local client. A template failure
 * becomes a generic plugin error with the template's error as its cause. A write failure passes
 * the client's error on unchanged. On rollback, the file is deleted only when this step wrote it
 * and the context reports no token created.
 */
package org.fenlario.zcex;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zcex.client.ZceXLocalClient;
import org.fenlario.zcex.compute.InitializeZceXClusterConfigTemplate;
import org.fenlario.zcex.entity.ZceXVO;

class GenerateZceXEnvConfigFileFlow implements Flow {
	String __name__;
	/**
	 * Set only after a successful write, so rollback never deletes a file that this step did not
	 * write.
	 */
	boolean written;
	final ZceXManager zceXManager;
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	private final ZceXVO zcex;
	private final ZceXLocalClient client;
	
	GenerateZceXEnvConfigFileFlow(ZceXManager manager, ZceXManager.UpdateZceXClusterConfigContext context, ZceXVO zcex, ZceXLocalClient client) {
		this.zceXManager = manager;
		this.context = context;
		this.zcex = zcex;
		this.client = client;
		this.__name__ = "generate-zce-x-env-config-file";
		this.written = false;
	}
	
	public void run(FlowTrigger trigger, Map data) {
		InitializeZceXClusterConfigTemplate template = InitializeZceXClusterConfigTemplate.valueOf(this.context, this.zcex);
		ErrorableValue<String> value = template.make();
		if (!value.isSuccess()) {
			trigger.fail(Platform.err(ZceXPluginErrors.GENERIC_ERROR, "failed to generate ZCE-X env config from template").withCause(value.error));
		} else {
			ErrorCode error = this.client.writeZceXClusterConfigFile(value.result);
			if (error != null) {
				trigger.fail(error);
			} else {
				this.written = true;
				trigger.next();
			}
		}
	}
	
	public void rollback(FlowRollback trigger, Map data) {
		// once a token exists the config file is kept
		if (this.context.tokenCreated) {
			ZceXManager.logger.debug("token created successfully, skip rollback");
			trigger.rollback();
		} else {
			if (this.written) {
				this.client.deleteZceXClusterConfigFile();
			}
			
			// Rollback continues down the chain whether or not the file was deleted.
			trigger.rollback();
		}
	}
}
