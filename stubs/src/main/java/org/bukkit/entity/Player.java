// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender {
	void setCompassTarget(Location loc);
	boolean isSprinting();
	void setScoreboard(Scoreboard scoreboard);
	Spigot spigot();

	class Spigot {
		public void respawn() {
			throw new UnsupportedOperationException();
		}
	}
}
