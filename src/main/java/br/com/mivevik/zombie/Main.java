/*
 * Plugin entry point: onEnable builds the shared components, registers the listener and the
 * zombiecraft and tesouro commands, then reloads data for players already online; onDisable writes
 * every loaded player record and the treasure state back to disk.
 */
package br.com.mivevik.zombie;

import br.com.mivevik.zombie.api.Config;
import br.com.mivevik.zombie.data.PData;
import br.com.mivevik.zombie.game.GameCommands;
import br.com.mivevik.zombie.game.Mecanics;
import br.com.mivevik.zombie.items.Items;
import br.com.mivevik.zombie.items.TresureCommand;
import br.com.mivevik.zombie.items.TresureSearch;
import br.com.mivevik.zombie.listener.JandQEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	public Config config;
	public Mecanics mecanics;	
	public Items items;
	public TresureSearch tresureSearch;
	
	public void onEnable() {
		// Assigned first because Config's field initialisers and constructor read Main.plugin's
		// data folder.
		plugin = this;
		items = new Items();
		// Created before Config, whose constructor adds saved chests to this object's list.
		tresureSearch = new TresureSearch();
		config = new Config();
		mecanics = new Mecanics();
		items.loadRecipes();
		Bukkit.getPluginManager().registerEvents(new JandQEvent(), this);
		getCommand("zombiecraft").setExecutor(new GameCommands());
		getCommand("tesouro").setExecutor(new TresureCommand());
		TresureCommand.update();
		restart();
		tresureSearch.start();
	}
	
	public void onDisable() {
		config.getDatas().values().forEach(PData::save);
		tresureSearch.save();
	}
	
	public void restart() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			config.loadPlayerData(p);
			config.setPlayerScoreLobby(p);
			p.teleport(config.getLobby());
		}
	}
}
