/*
 * Plugin entry point. start loads the properties file and then registers the
 * SnmpManagerImpl.getInstance() result with the server info under a fixed name; shutdown
 * unregisters that same name.
 */
package com.pelviza.snmpproxy.main;

import com.pelviza.snmpproxy.SnmpManagerImpl;

import net.embr.dp.api.Extension;
import net.embr.dp.api.PluginModule;
import net.embr.dp.api.Server;
import net.embr.dp.apicomp.ServerInfo;
import net.embr.util.log.Log;

public class Startup implements Extension,PluginModule {

	private final static String PROPERTIES_FILE="snmpproxy.properties";
	private final static String APP_NAME="SnmpManager";
	
	public Startup() {
	
	}

	private String getName() {
		return APP_NAME;
	}
	
	public void start() {
		
		// Properties load before SnmpManagerImpl.getInstance() is called. A load failure is only
		// logged, so registration still goes ahead.
		loadProperties();
		
		SnmpManagerImpl mgr=SnmpManagerImpl.getInstance();
		getServerInfo().registerExtension(getName(), mgr);
		
		Log.log(this,"Started " + getName() + ".",2,66);
	}

	public void shutdown() {
		
		// Uses the same name as start, so it removes the registration that start made.
		getServerInfo().unRegisterExtension(getName());

	}

	public void pluginsLoaded() {
		

	}

	private void loadProperties() {
		try {
			getServerInfo().loadProperties(PROPERTIES_FILE);
		} catch (ServerInfo.LoadPropertiesException ex) {
			Log.log(this, "Exception loading " + getName() + " properties: "
					+ ex.toString(), 4, 64);
		}
	}

	private ServerInfo getServerInfo() {
		return ServerInfo.getInstance();
	}

	private Server getServer(String serverName) {
		return getServerInfo().getServer(serverName);
	}


}
