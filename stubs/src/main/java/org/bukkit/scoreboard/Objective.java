// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.scoreboard;

public interface Objective {
	void setDisplayName(String displayName);
	void setDisplaySlot(DisplaySlot slot);
	Score getScore(String entry);
}
