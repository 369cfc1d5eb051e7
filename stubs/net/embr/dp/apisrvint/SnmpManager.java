// Stand-in for the dp server's API, which can't be had: only what the plug-in calls.
package net.embr.dp.apisrvint;

import net.embr.dp.api.Extension;

public interface SnmpManager extends Extension {

	void sendNotification(SnmpNotification notification) throws SnmpException;
}
