/*
 * Wraps an SNMP4J TRAP PDU and fills it either from a platform SnmpNotification or through the
 * typed add methods, each of which appends one binding in call order.
 */
package com.pelviza.snmpproxy;

import java.util.List;

import net.embr.dp.apisrvint.SnmpNotification;
import net.embr.dp.apisrvint.VariableBinding;

import org.snmp4j.PDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;

public class SnmpNotificationImpl {

	protected PDU pdu=new PDU();

	/**
	 * An empty TRAP PDU, for a subclass to fill.
	 */
	protected SnmpNotificationImpl() {
		pdu.setType(PDU.TRAP);
	}
	
	/**
	 * sysUpTime and the trap OID always come first, followed by the message's bindings in list
	 * order.
	 */
	public SnmpNotificationImpl(SnmpNotification msg) {
		pdu.setType(PDU.TRAP);
		addVariableBinding(SnmpConstants.sysUpTime,new TimeTicks(msg.getSystemUpTime()));
		addVariableBinding(SnmpConstants.snmpTrapOID, new OID(msg.getSnmpTrapOID()));
		List vbs= msg.getVariableBindings();
		for (int i=0;i<vbs.size();i++) {
			// Each list element is cast to the platform VariableBinding type, so any other element
			// type throws ClassCastException.
			addVariableBinding((VariableBinding)vbs.get(i));
		}
	}
	
	public PDU getPdu() {
		return pdu;
	}

	/**
	 * Later additions go to the new PDU; its type is not set here.
	 */
	public void setPdu(PDU pdu) {
		this.pdu = pdu;
	}
	
	public void addVariableBinding(OID id,Integer32 iValue) {
		pdu.add(new org.snmp4j.smi.VariableBinding(id,iValue));
	}
	
	public void addVariableBinding(OID id,OID oValue) {
		pdu.add(new org.snmp4j.smi.VariableBinding(id,oValue));
	}
	
	public void addVariableBinding(OID id,OctetString oValue) {
		pdu.add(new org.snmp4j.smi.VariableBinding(id,oValue));
	}
	
	public void addVariableBinding(OID id,TimeTicks tValue) {
		pdu.add(new org.snmp4j.smi.VariableBinding(id,tValue));
	}
	
	public void addVariableBinding(VariableBinding vb) {
		String oid=vb.getOid();
		Object obj=vb.getValue();
		// Only String and Integer values are converted, to OctetString and Integer32. A binding
		// with any other value, or with null, is dropped without error.
		if(obj instanceof String)
			addVariableBinding(new OID(oid),new OctetString((String)obj));
		else if(obj instanceof Integer) 
			addVariableBinding(new OID(oid),new Integer32(((Integer)obj).intValue()));
	}
}
