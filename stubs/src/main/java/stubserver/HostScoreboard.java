// Stand-in for the Minecraft server's scoreboards, which no registry here serves (see README).
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/** A scoreboard with its one objective, all that the plug-in registers on one. */
public class HostScoreboard implements Scoreboard, Objective {
	public String title;
	public DisplaySlot slot;
	private final Map<String, Integer> scores = new LinkedHashMap<>();

	@Override
	public Objective registerNewObjective(String name, String criteria) {
		return this;
	}

	@Override
	public Set<String> getEntries() {
		return new HashSet<>(scores.keySet());
	}

	@Override
	public void resetScores(String entry) {
		scores.remove(entry);
	}

	@Override
	public void setDisplayName(String displayName) {
		title = displayName;
	}

	@Override
	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	@Override
	public Score getScore(String entry) {
		return score -> scores.put(entry, score);
	}

	/** The entries as the sidebar shows them, highest score on top. */
	public List<String> lines() {
		List<String> lines = new ArrayList<>(scores.keySet());
		lines.sort((a, b) -> scores.get(b) - scores.get(a));
		return lines;
	}
}
