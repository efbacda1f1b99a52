// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria);
	Set<String> getEntries();
	void resetScores(String entry);
}
