/*
 * Checks that Startup.start registers the SnmpManagerImpl singleton as the "SnmpManager" extension
 * even when loading the properties file fails, that the failure is logged to standard output, and
 * that shutdown removes the registration.
 */
package com.pelviza.snmpproxy.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.pelviza.snmpproxy.SnmpManagerImpl;

import net.embr.dp.apicomp.ServerInfo;

import org.junit.Test;

public class StartupTest {

	// The tests run in target/, where no snmpproxy.properties lies.
	@Test
	public void startRegistersTheManagerEvenWithoutPropertiesAndShutdownRemovesIt() {
		Startup startup=new Startup();
		PrintStream out=System.out;
		ByteArrayOutputStream log=new ByteArrayOutputStream();
		// The log prints to System.out, so this captures the line checked below.
		System.setOut(new PrintStream(log,true));
		try {
			startup.start();
		} finally {
			// Restored in finally so a throwing start does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		assertTrue(log.toString(),log.toString().contains("Exception loading SnmpManager properties"));
		assertSame(SnmpManagerImpl.getInstance(),ServerInfo.getInstance().getExtension("SnmpManager"));

		startup.shutdown();
		assertNull(ServerInfo.getInstance().getExtension("SnmpManager"));
	}
}
