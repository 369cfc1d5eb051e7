// Stand-in for the dp server's start, which can't be had: loads the plug-in as the server does,
// then sends what standard input asks for, one command a line.
package net.embr.dp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.pelviza.snmpproxy.LinkDownTrap;
import com.pelviza.snmpproxy.LinkUpTrap;
import com.pelviza.snmpproxy.SnmpManagerImpl;
import com.pelviza.snmpproxy.SnmpTrapTest;
import com.pelviza.snmpproxy.main.Startup;

import net.embr.dp.apicomp.ServerInfo;
import net.embr.dp.apisrvint.AbstractSnmpNotification;
import net.embr.dp.apisrvint.SnmpManager;

public class Launcher {

	public static void main(String[] args) throws IOException {
		long started=System.currentTimeMillis();
		Startup startup=new Startup();
		startup.start();
		startup.pluginsLoaded();
		SnmpManager manager=(SnmpManager)ServerInfo.getInstance().getExtension("SnmpManager");
		SnmpTrapTest trapTest=new SnmpTrapTest();

		BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line=in.readLine())!=null) {
			String[] words=line.trim().split("\\s+");
			long upTime=(System.currentTimeMillis()-started)/10;
			try {
				if (words[0].isEmpty())
					continue;
				else if (words[0].equals("test"))
					trapTest.test1();
				else if (words[0].equals("linkUp"))
					SnmpManagerImpl.getInstance().sendNotification(new LinkUpTrap(words[2],upTime,Integer.parseInt(words[1]),null));
				else if (words[0].equals("linkDown"))
					SnmpManagerImpl.getInstance().sendNotification(new LinkDownTrap(words[2],upTime,Integer.parseInt(words[1]),null));
				else {
					AbstractSnmpNotification notification=new AbstractSnmpNotification() {};
					notification.setSystemUptime(upTime);
					notification.setSnmpTrapOID(words[0]);
					for (int i=1;i<words.length;i++) {
						String[] binding=words[i].split("=",2);
						Object value=binding[1].matches("\\d+") ? (Object)Integer.valueOf(binding[1]) : binding[1];
						notification.addVariableBinding(trapTest.new Vb(binding[0],value));
					}
					manager.sendNotification(notification);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		startup.shutdown();
	}
}
