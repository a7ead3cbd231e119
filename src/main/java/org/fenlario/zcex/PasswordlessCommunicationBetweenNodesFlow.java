/*
 * Sets up passwordless SSH among the management node and the other management and storage nodes
 * named in the shared context, taking their credentials from KVM host records. It first resolves
 * the management node from managementIp and fails if no node matches. If the management IP is
 * itself a KVM host, that host is added and SSH is configured at once. Otherwise a
 * GetManagementNodeRolesMsg goes to that node's zsv service, and
 * PasswordlessManagementNodeRolesCallBack finishes with the host it reports. The step is skipped
 * when unit-test mode is on.
 */
package org.fenlario.zcex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.zsv.core.header.GetManagementNodeRolesMsg;
import org.fenlario.zsv.storage.SSHPasswordlessConfigurator;

class PasswordlessCommunicationBetweenNodesFlow extends NoRollbackFlow {
	final ZceXManager zceXManager;
	private final ZceXManager.UpdateZceXClusterConfigContext context;
	String __name__;
	
	PasswordlessCommunicationBetweenNodesFlow(ZceXManager manager, ZceXManager.UpdateZceXClusterConfigContext context) {
		this.zceXManager = manager;
		this.context = context;
		this.__name__ = "passwordless-communication-between-nodes";
	}
	
	public boolean skip(Map data) {
		return CoreGlobalProperty.UNIT_TEST_ON;
	}
	
	public void run(final FlowTrigger trigger, Map data) {
		final String managementNodeUuid = Q.New(ManagementNodeVO.class).eq(ManagementNodeVO_.hostName, this.context.managementIp).select(ManagementNodeVO_.uuid).findValue();
		if (managementNodeUuid == null) {
			trigger.fail(Platform.operr("cannot find management node by managementIp %s", this.context.managementIp));
		} else {
			// The set drops IPs that appear in both the management and storage lists, and a null
			// list contributes nothing.
			Set<String> allHostsIp = new HashSet();
			if (this.context.otherManagementIp != null) {
				allHostsIp.addAll(this.context.otherManagementIp);
			}
			
			if (this.context.otherStorageIp != null) {
				allHostsIp.addAll(this.context.otherStorageIp);
			}
			
			// Only IPs that have a matching KVM host record become hosts; an IP without one is
			// dropped without error.
			List<KVMHostVO> vos = Q.New(KVMHostVO.class).in(HostAO_.managementIp, allHostsIp).list();
			List<SSHPasswordlessConfigurator.HostInfo> hosts = new ArrayList();
			vos.forEach((vo) -> {
				hosts.add(new SSHPasswordlessConfigurator.HostInfo(vo.getUuid(), vo.getManagementIp(), vo.getUsername(), vo.getPassword(), vo.getPort()));
			});
			// The management IP is looked up on its own because it is not part of allHostsIp, and
			// it is always added to the list after the other hosts.
			KVMHostVO mnHost = Q.New(KVMHostVO.class).eq(HostAO_.managementIp, this.context.managementIp).find();
			if (mnHost != null) {
				ZceXManager.logger.debug(String.format("add a passwordless authentication node: management node[uuid:%s], also as a kvm host[uuid:%s]", managementNodeUuid, mnHost.getUuid()));
				hosts.add(new SSHPasswordlessConfigurator.HostInfo(mnHost.getUuid(), mnHost.getManagementIp(), mnHost.getUsername(), mnHost.getPassword(), mnHost.getPort()));
				this.configurePasswordlessSSH(hosts, trigger);
			} else {
				// the management node is not a KVM host: ask it whether it is also a compute node
				GetManagementNodeRolesMsg msg = new GetManagementNodeRolesMsg();
				this.zceXManager.bus.makeServiceIdByManagementNodeId(msg, "zsv", managementNodeUuid);
				// The trigger fills both the backup slot and the trigger slot of the callback. The
				// hosts list built so far is handed over and extended in place by the callback.
				CloudBusCallBack callback = new PasswordlessManagementNodeRolesCallBack(this, trigger, new AsyncBackup[0], trigger, managementNodeUuid, hosts, this.context);
				this.zceXManager.bus.send(msg, callback);
			}
		}
	}
	
	/**
	 * Both branches end here. An OperationFailureException keeps its own error code, while any
	 * other exception is wrapped in a new error carrying its message. Package-private, so the
	 * callback in the same package can call it.
	 */
	final void configurePasswordlessSSH(List<SSHPasswordlessConfigurator.HostInfo> hosts, FlowTrigger trigger) {
		try {
			SSHPasswordlessConfigurator configurator = new SSHPasswordlessConfigurator();
			configurator.setupPasswordlessSSH(hosts);
			trigger.next();
		} catch (OperationFailureException e) {
			trigger.fail(e.getErrorCode());
		} catch (Exception e) {
			trigger.fail(Platform.operr("SSH passwordless setup failed: %s", e.getMessage()));
		}
		
	}
}
