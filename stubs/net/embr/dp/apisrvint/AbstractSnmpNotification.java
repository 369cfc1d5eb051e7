// Stand-in for the dp server's API, which can't be had: only what the plug-in calls.
package net.embr.dp.apisrvint;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSnmpNotification implements SnmpNotification {

	private long systemUpTime;
	private String snmpTrapOID;
	private final List<VariableBinding> variableBindings=new ArrayList<>();

	public long getSystemUpTime() {
		return systemUpTime;
	}

	public void setSystemUptime(long systemUpTime) {
		this.systemUpTime = systemUpTime;
	}

	public String getSnmpTrapOID() {
		return snmpTrapOID;
	}

	public void setSnmpTrapOID(String snmpTrapOID) {
		this.snmpTrapOID = snmpTrapOID;
	}

	public List<VariableBinding> getVariableBindings() {
		return variableBindings;
	}

	public void addVariableBinding(VariableBinding vb) {
		variableBindings.add(vb);
	}
}
