/*
 * Same layout as the link-down trap but with the linkUp trap OID: four fixed bindings added to the
 * inherited pdu, then the caller's bindings.
 */
package com.pelviza.snmpproxy;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

public class LinkUpTrap extends SnmpTrap {

	public LinkUpTrap(String descr,long upTime, int ifIndex,VariableBinding[] vbs) {

		VariableBinding[] vb=new VariableBinding[4];
		vb[0]=new VariableBinding(SnmpConstants.sysUpTime,new TimeTicks(upTime));
		vb[1]=new VariableBinding(SnmpConstants.snmpTrapOID,SnmpConstants.linkUp);
		vb[2]=new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.1."+String.valueOf(ifIndex)),new Integer32(ifIndex));
		vb[3]=new VariableBinding(SnmpConstants.sysDescr, new OctetString(descr));

		pdu.addAll(vb);
		// A null vbs array is skipped, which leaves exactly the four fixed bindings.
		if(vbs!=null)
			pdu.addAll(vbs);
	}
}
