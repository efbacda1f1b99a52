// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares only a few of the methods of Bukkit's Server.
 */
public interface Server {
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(String name);
	List<World> getWorlds();
	World getWorld(String name);
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	ScoreboardManager getScoreboardManager();
	PluginCommand getPluginCommand(String name);
	boolean addRecipe(Recipe recipe);
}
