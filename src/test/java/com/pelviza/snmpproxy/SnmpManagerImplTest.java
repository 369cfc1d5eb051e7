package com.pelviza.snmpproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.embr.dp.apisrvint.AbstractSnmpNotification;
import net.embr.dp.apisrvint.SnmpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends through the plug-in to an NMS played by an SNMP4J listener on 127.0.0.1.
 */
public class SnmpManagerImplTest {

	/**
	 * Filled on SNMP4J's receiving thread and drained on the test thread, hence a thread-safe
	 * blocking queue.
	 */
	private final BlockingQueue<PDU> received=new LinkedBlockingQueue<>();
	private Snmp nms;

	@Before
	public void listenOnUdp() throws Exception {
		// Port 0 lets the OS choose a free port, which listen then reads back from the transport.
		listen(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0")));
	}

	@After
	public void close() throws Exception {
		nms.close();
		// removeIf on the keySet view deletes the entries from the System properties themselves.
		System.getProperties().keySet().removeIf(key -> key.toString().startsWith("snmpproxy."));
	}

	/**
	 * Sets the properties SnmpManagerImpl reads on its next send, so every send in a test goes to
	 * this listener.
	 */
	private void listen(TransportMapping<? extends TransportIpAddress> transport) throws Exception {
		nms=new Snmp(transport);
		nms.addCommandResponder(new CommandResponder() {
			public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event) {
				received.add(event.getPDU());
			}
		});
		nms.listen();
		System.setProperty("snmpproxy.targetIpAddress","127.0.0.1");
		// The actually bound port, not the 0 that was asked for.
		System.setProperty("snmpproxy.port",String.valueOf(transport.getListenAddress().getPort()));
	}

	private PDU next() throws InterruptedException {
		// poll returns null after 5 seconds, which the next line turns into a failure instead of a
		// hung test.
		PDU pdu=received.poll(5,TimeUnit.SECONDS);
		assertNotNull("no trap arrived",pdu);
		return pdu;
	}

	private static VariableBinding vb(String oid,org.snmp4j.smi.Variable value) {
		return new VariableBinding(new OID(oid),value);
	}

	@Test
	public void notificationArrivesAsTrapWithItsBindingsInOrder() throws Exception {
		SnmpTrapTest owner=new SnmpTrapTest();
		AbstractSnmpNotification msg=new AbstractSnmpNotification() {};
		msg.setSystemUptime(100);
		msg.setSnmpTrapOID("1.3.6.1.4.1.9.1");
		// Vb is an inner class of SnmpTrapTest, so it needs an enclosing instance such as owner.
		msg.addVariableBinding(owner.new Vb("1.3.6.1.4.1.9.2","text"));
		msg.addVariableBinding(owner.new Vb("1.3.6.1.4.1.9.3",5L));
		msg.addVariableBinding(owner.new Vb("1.3.6.1.4.1.9.4",7));
		SnmpManagerImpl.getInstance().sendNotification(msg);

		PDU trap=next();
		assertEquals(PDU.TRAP,trap.getType());
		// sysUpTime and snmpTrapOID lead the PDU, then the bindings in insertion order; the String
		// arrives as OctetString and the int as Integer32, while the Long-valued .9.3 binding is
		// expected to be absent.
		assertEquals(Arrays.asList(
				new VariableBinding(SnmpConstants.sysUpTime,new TimeTicks(100)),
				new VariableBinding(SnmpConstants.snmpTrapOID,new OID("1.3.6.1.4.1.9.1")),
				vb("1.3.6.1.4.1.9.2",new OctetString("text")),
				vb("1.3.6.1.4.1.9.4",new Integer32(7))),
				trap.getVariableBindings());
	}

	@Test
	public void sampleTrapOfTest1Arrives() throws Exception {
		new SnmpTrapTest().test1();

		PDU trap=next();
		assertEquals(new OID("1.3.6.1.4.1.332.11.6.100.1"),trap.getVariable(SnmpConstants.snmpTrapOID));
		// Index 5 is the sixth binding.
		assertEquals(vb("1.3.6.1.4.1.332.6.2.3",new OctetString("Location")),trap.get(5));
	}

	@Test
	public void linkTrapsArriveWithTheirFourBindingsThenTheCallers() throws Exception {
		VariableBinding extra=vb("1.3.6.1.4.1.9.5",new OctetString("extra"));
		SnmpManagerImpl.getInstance().sendNotification(new LinkUpTrap("eth1",5,2,new VariableBinding[] {extra}));
		SnmpManagerImpl.getInstance().sendNotification(new LinkDownTrap("eth1",6,3,null));

		PDU up=next();
		assertEquals(PDU.TRAP,up.getType());
		// The constructor's third argument (2) both ends the third binding's OID and is its value;
		// the name goes into sysDescr, and the caller's extra bindings follow these four.
		assertEquals(Arrays.asList(
				new VariableBinding(SnmpConstants.sysUpTime,new TimeTicks(5)),
				new VariableBinding(SnmpConstants.snmpTrapOID,SnmpConstants.linkUp),
				vb("1.3.6.1.2.1.2.2.1.1.2",new Integer32(2)),
				new VariableBinding(SnmpConstants.sysDescr,new OctetString("eth1")),
				extra),
				up.getVariableBindings());
		PDU down=next();
		assertEquals(SnmpConstants.linkDown,down.getVariable(SnmpConstants.snmpTrapOID));
		assertEquals(vb("1.3.6.1.2.1.2.2.1.1.3",new Integer32(3)),down.get(2));
		// A null extras array adds nothing to the four fixed bindings.
		assertEquals(4,down.size());
	}

	@Test
	public void udpSendLeavesNoTransportThreadOpen() throws Exception {
		// The listener threads from @Before are already counted, so an equal count afterwards
		// means the send left none of its own running.
		int threads=Thread.activeCount();
		new SnmpTrapTest().test1();

		next();
		assertEquals(threads,Thread.activeCount());
	}

	@Test
	public void transportTcpInAnyCaseGoesOverTcp() throws Exception {
		// The UDP listener is closed here; @After later closes the TCP one that replaces it.
		nms.close();
		listen(new DefaultTcpTransportMapping(new TcpAddress("127.0.0.1/0")));
		// Upper case checks that the transport name is matched regardless of case.
		System.setProperty("snmpproxy.transport","TCP");
		new SnmpTrapTest().test1();

		// The same six bindings as the UDP case, so the trap arrived intact over TCP.
		assertEquals(6,next().size());
	}

	@Test
	public void versionOtherThanV2cIsNotSupported() {
		// SnmpConstants.version3 is 3, which matches the "version 3" expected in the message.
		System.setProperty("snmpproxy.version",String.valueOf(SnmpConstants.version3));
		SnmpException e=assertThrows(SnmpException.class,
				() -> SnmpManagerImpl.getInstance().sendNotification(new LinkUpTrap("eth1",5,2,null)));
		// The message doubles as the failure text, so a mismatch shows what was actually thrown.
		assertTrue(e.getMessage(),e.getMessage().contains("version 3 not supported"));
	}
}
