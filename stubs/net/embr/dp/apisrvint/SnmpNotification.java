// Stand-in for the dp server's API, which can't be had: only what the plug-in calls.
package net.embr.dp.apisrvint;

import java.util.List;

public interface SnmpNotification {

	long getSystemUpTime();

	String getSnmpTrapOID();

	List<VariableBinding> getVariableBindings();
}
