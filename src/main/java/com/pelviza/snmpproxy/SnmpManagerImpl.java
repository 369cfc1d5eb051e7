/*
 * Implements the server's SnmpManager by building a fresh SnmpNmsTarget from the snmpproxy.*
 * System properties on every send and passing the notification to it. A plain SnmpNotification is
 * first wrapped in SnmpNotificationImpl, so both overloads end on the same path. Properties are
 * read per call, so a changed property applies from the next send on.
 */
package com.pelviza.snmpproxy;

import net.embr.dp.apisrvint.SnmpException;
import net.embr.dp.apisrvint.SnmpManager;
import net.embr.dp.apisrvint.SnmpNotification;

/**
 * Sends each notification as a trap to the one NMS that the System properties snmpproxy.* name,
 * after SnmpNmsTarget's fields.
 */
public class SnmpManagerImpl implements SnmpManager {

	/**
	 * Joined to each short name, so "port" is read from snmpproxy.port.
	 */
	private final static String PREFIX="snmpproxy.";

	/**
	 * Eager singleton with no instance fields; all per-send settings live in the SnmpNmsTarget
	 * made by each call.
	 */
	private final static SnmpManagerImpl instance=new SnmpManagerImpl();

	public static SnmpManagerImpl getInstance() {
		return instance;
	}

	public void sendNotification(SnmpNotification msg) throws SnmpException {
		sendNotification(new SnmpNotificationImpl(msg));
	}

	public void sendNotification(SnmpNotificationImpl notification) throws SnmpException {
		// A new target per call means nothing from an earlier send's settings carries over.
		SnmpNmsTarget nms=new SnmpNmsTarget();
		// This is the only setting without a default, so an unset property passes null.
		nms.setTargetIpAddress(getProperty("targetIpAddress",null));
		nms.setPort(getProperty("port","162"));
		nms.setCommunity(getProperty("community","public"));
		nms.setTransport(getProperty("transport","udp"));
		// A non-numeric value here or in the next three lines throws NumberFormatException, which
		// is unchecked and is not an SnmpException.
		nms.setVersion(Integer.parseInt(getProperty("version","1")));
		nms.setRetries(Integer.parseInt(getProperty("retries","0")));
		nms.setTimeOut(Long.parseLong(getProperty("timeOut","0")));
		nms.setMaxSizeRequestPDU(Integer.parseInt(getProperty("maxSizeRequestPDU","65535")));
		nms.sendNotification(notification);
	}

	private String getProperty(String name,String defaultValue) {
		return System.getProperty(PREFIX+name,defaultValue);
	}
}
