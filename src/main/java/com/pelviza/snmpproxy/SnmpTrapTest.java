/*
 * Sends one sample notification through SnmpManagerImpl.getInstance(). The notification has uptime
 * 60, a fixed trap OID and four string-valued bindings, and any exception is printed rather than
 * thrown.
 */
package com.pelviza.snmpproxy;

import net.embr.dp.apisrvint.AbstractSnmpNotification;
import net.embr.dp.apisrvint.SnmpManager;
import net.embr.dp.apisrvint.SnmpNotification;
import net.embr.dp.apisrvint.VariableBinding;

public class SnmpTrapTest {

	public void test1() { 
			try {
				SnmpManager tm=SnmpManagerImpl.getInstance();
				SnmpNotification notification= new TestNotification(this);
				tm.sendNotification(notification);
			}
			catch(Exception e) {
				// Failures are only printed, so test1 never reports an error to its caller.
				e.printStackTrace();
			}
	}
	
	
	public static class TestNotification extends AbstractSnmpNotification {
		public TestNotification(SnmpTrapTest trapTest) {
			setSystemUptime(60L);
			setSnmpTrapOID("1.3.6.1.4.1.332.11.6.100.1");
			addVariableBinding(trapTest.new Vb("1.3.6.1.4.1.332.6.2.4","00000000-00000000-00409DFF-FF000001"));
			addVariableBinding(trapTest.new Vb("1.3.6.1.4.1.332.6.2.1","Description"));
			addVariableBinding(trapTest.new Vb("1.3.6.1.4.1.332.6.2.2","Contact"));
			addVariableBinding(trapTest.new Vb("1.3.6.1.4.1.332.6.2.3","Location"));	
		}
	}
	
	 /**
	  * Vb is an inner class, so each instance needs an enclosing SnmpTrapTest. This is why
	  * TestNotification takes one and calls trapTest.new Vb.
	  */
	 public class Vb implements VariableBinding {
		 
			public String oid;
			public Object value;
			
			public Vb(String oid,Object value) {
				this.oid=oid;
				this.value=value;
			}

			public String getOid() {
				return oid;
			}

			public void setOid(String oid) {
				this.oid = oid;
			}

			public Object getValue() {
				return value;
			}

			public void setValue(Object value) {
				this.value = value;
			}
		 
	 }
	
	
}
