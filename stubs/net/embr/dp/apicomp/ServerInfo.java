// Stand-in for the dp server's API, which can't be had: only what the plug-in calls.
package net.embr.dp.apicomp;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.embr.dp.api.Extension;
import net.embr.dp.api.Server;

public class ServerInfo {

	private static final ServerInfo instance=new ServerInfo();

	private final Map<String,Extension> extensions=new HashMap<>();

	public static ServerInfo getInstance() {
		return instance;
	}

	/**
	 * Reads the named file, from the working directory, into the System properties.
	 */
	public void loadProperties(String name) throws LoadPropertiesException {
		try (FileInputStream in=new FileInputStream(name)) {
			System.getProperties().load(in);
		} catch (IOException e) {
			throw new LoadPropertiesException(e.toString());
		}
	}

	public void registerExtension(String name, Extension extension) {
		extensions.put(name, extension);
	}

	public void unRegisterExtension(String name) {
		extensions.remove(name);
	}

	public Extension getExtension(String name) {
		return extensions.get(name);
	}

	/**
	 * The stand-in runs no other servers.
	 */
	public Server getServer(String name) {
		return null;
	}

	public static class LoadPropertiesException extends Exception {

		public LoadPropertiesException(String message) {
			super(message);
		}
	}
}
