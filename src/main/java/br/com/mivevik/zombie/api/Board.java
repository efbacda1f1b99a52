package br.com.mivevik.zombie.api;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar scoreboard: the title on top, then the lines in order.
 */
public class Board {

	private Scoreboard scoreboard;
	private Objective objective;

	public Board(String title) {
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		objective = scoreboard.registerNewObjective("zombie", "dummy");
		objective.setDisplayName(title);
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
	}

	/**
	 * Replaces the lines shown. The first line gets the highest score, so it stands on top.
	 */
	public void setLines(List<String> linhas) {
		for (String l : scoreboard.getEntries()) {
			scoreboard.resetScores(l);
		}
		for (int i = 0; i < linhas.size(); i++) {
			objective.getScore(linhas.get(i)).setScore(linhas.size() - i);
		}
	}

	public void show(Player p) {
		p.setScoreboard(scoreboard);
	}
}
