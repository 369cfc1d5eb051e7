// Stand-in for the dp server's API, which can't be had: only what the plug-in calls.
package net.embr.dp.api;

public interface PluginModule {

	void start();

	void shutdown();

	void pluginsLoaded();
}
