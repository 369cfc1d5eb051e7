/*
 * Holds the settings for one trap receiver and sends notifications to it. sendNotification first
 * rejects any version other than SNMPv2c. Then init builds a fresh transport mapping and community
 * target from the public fields, and an Snmp session sends the notification's PDU over them. The
 * transportMapping and target fields are rebuilt on every send, so changed settings take effect on
 * the next call. Every failure reaches the caller as an SnmpException that carries only the
 * original message.
 */
package com.pelviza.snmpproxy;

import net.embr.dp.apisrvint.SnmpException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Holder class for all the information necessary to send traps to an NMS.
 */
public class SnmpNmsTarget {

	// Stores the NMS IP Address
	public String targetIpAddress;

	// Stores the community string
	public String community;

	/**
	 * Joined with targetIpAddress as "ip/port" to form the SNMP4J address string, so it must hold
	 * a port number as text.
	 */
	public String port;
	public int retries;
	/**
	 * Passed unchanged to CommunityTarget.setTimeout, which SNMP4J reads as milliseconds.
	 */
	public long timeOut;
	/**
	 * Compared case-insensitively with "tcp"; any other value, including null, selects UDP.
	 */
	public String transport;
	public int maxSizeRequestPDU;
	/**
	 * An SNMP4J version constant; sendNotification accepts only SnmpConstants.version2c.
	 */
	public int version;
	public String authPassPhrase = null;
	public String authProtocol = null;
	public String privacyPhrase = null;
	public String privacyProtocol = null;

	// Stores the Transport Mapping
	protected TransportMapping transportMapping;

	// The Target Object used by SNMP4J
	protected Target target;

	/**
	 * Sets nothing; all fields must be assigned before sendNotification is called.
	 */
	public SnmpNmsTarget() throws SnmpException {
	}

	public void sendNotification(SnmpNotificationImpl notification) throws SnmpException {
		try {

			assertVersion();
			init();
			// Each call opens a new session on the mapping that init has just created.
			Snmp snmp = new Snmp(transportMapping);
			try {
				// listen is used to receive a response for an inform
				snmp.listen();
				snmp.notify(notification.getPdu(), target);
			} finally {
				// a TCP trap is written later on the transport's own thread, which closing would cut off
				if (transportMapping instanceof DefaultUdpTransportMapping) {
					snmp.close();
				}
			}

		} catch (Exception e) {
			// A failure from assertVersion is wrapped a second time here, so the caller sees the
			// message with a doubled prefix, as in "SnmpException: SnmpException: version 0 not
			// supported".
			throw new SnmpException("SnmpException: " + e.getMessage());
		}
	}

	protected void init() throws SnmpException {
		try {
			Address tAddress = null;
			if ("tcp".equalsIgnoreCase(transport)) {
				transportMapping = new DefaultTcpTransportMapping();
				tAddress = new TcpAddress(this.targetIpAddress + "/" + this.port);
			} else {
				transportMapping = new DefaultUdpTransportMapping();
				tAddress = new UdpAddress(this.targetIpAddress + "/" + this.port);
			}

			// only community based targets are built here
			if (version == SnmpConstants.version1 || version == SnmpConstants.version2c) {
				CommunityTarget communityTarget = new CommunityTarget();
				communityTarget.setAddress(tAddress);
				communityTarget.setCommunity(new OctetString(community));
				communityTarget.setMaxSizeRequestPDU(maxSizeRequestPDU);
				communityTarget.setRetries(retries);
				communityTarget.setTimeout(timeOut);
				communityTarget.setVersion(version);
				target = communityTarget;
			}
		} catch (Exception e) {
			throw new SnmpException("SnmpTrapException: " + e.getMessage());
		}
	}

	/**
	 * Only SnmpConstants.version2c passes; version1 is rejected here even though init could build
	 * a target for it.
	 */
	private void assertVersion() throws SnmpException {
		switch (this.version) {
			case SnmpConstants.version2c:
				break;
			default:
				throw new SnmpException("SnmpException: version " + this.version + " not supported");
		}
	}



	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getTargetIpAddress() {
		return targetIpAddress;
	}

	public void setTargetIpAddress(String targetIpAddress) {
		this.targetIpAddress = targetIpAddress;
	}

	public int getMaxSizeRequestPDU() {
		return maxSizeRequestPDU;
	}

	public void setMaxSizeRequestPDU(int maxSizeRequestPDU) {
		this.maxSizeRequestPDU = maxSizeRequestPDU;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public long getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Any int is stored; it is checked only when sendNotification runs.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public String getAuthPassPhrase() {
		return authPassPhrase;
	}

	public void setAuthPassPhrase(String authPassPhrase) {
		this.authPassPhrase = authPassPhrase;
	}

	public String getAuthProtocol() {
		return authProtocol;
	}

	public void setAuthProtocol(String authProtocol) {
		this.authProtocol = authProtocol;
	}

	public String getPrivacyPhrase() {
		return privacyPhrase;
	}

	public void setPrivacyPhrase(String privacyPhrase) {
		this.privacyPhrase = privacyPhrase;
	}

	public String getPrivacyProtocol() {
		return privacyProtocol;
	}

	public void setPrivacyProtocol(String privacyProtocol) {
		this.privacyProtocol = privacyProtocol;
	}

}
