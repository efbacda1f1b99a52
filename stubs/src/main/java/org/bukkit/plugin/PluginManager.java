// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
