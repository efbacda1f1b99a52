/*
 * Reads config.yml (copying the bundled default when absent) and lobby.yml into cached values,
 * turning '&' colour markers into '§', and keeps the per-player PData and Board maps the rest of
 * the plugin works from. The constructor must create scorePlayer before updateBoard starts its
 * repeating refresh, and loadTresure needs Main.plugin.tresureSearch to exist already. For each
 * player, loadPlayerData must run before setPlayerScoreLobby, because the board code reads that
 * player's PData from datas. A once-per-second task redraws every tracked board and advances each
 * player's day counter.
 */
package br.com.mivevik.zombie.api;

import br.com.mivevik.zombie.Main;
import br.com.mivevik.zombie.data.PData;
import br.com.mivevik.zombie.items.TresureChest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("deprecation")
public class Config {

	/**
	 * Built when the object is created, so Main.plugin must already be set.
	 */
	private File configFile = new File(Main.plugin.getDataFolder(), "config.yml");
	private File lobbyFile = new File(Main.plugin.getDataFolder(), "lobby.yml");
	private YamlConfiguration config;
	private YamlConfiguration lobbyConfig;
	private String scoreTitle;
	private List<String> scoreLobby;
	private List<String> scoreWait;
	private List<String> scoreGame;
	private Double coinKill;
	private int multiplyCoin;
	private Location lobby;
	/**
	 * Filled by loadPlayerData, read by both board methods, and saved entry by entry in
	 * Main.onDisable.
	 */
	private HashMap<Player, PData> datas;
	/**
	 * Filled by setPlayerScoreLobby; only players in this map are redrawn by the updateBoard task.
	 */
	private HashMap<Player, Board> scorePlayer;
	private String INFECTADO, FERIDO, KIT_USADO, MORFINA_USADA, MORREU, MORREU_INFECTADO;
	private Double KIT_VALOR, MORFINA_VALOR;
	private String MOEDAS_INSUFICIENTE, COMPRA;
	private String TRESURE_SPAWN;
	private World TRESURE_WORLD;
	private int TRESURE_X, TRESURE_Z, TRESURE_LIMIT, TRESURE_TIME;
	private String TRESURE_ERROR, TRESURE_SUCESS, TRESURE_COMPASS, TRESURE_SEARCH, TRESURE_OPEN;
	private List<ItemStack> TRESURE_NORMAL, TRESURE_RARE, TRESURE_LEGENDARY;
	private int TRESURE_NCHANCE, TRESURE_RCHANCE, TRESURE_LCHANCE, TRESURE_ITEM_AMMOUNT;
	private String TRESURE_CONTDOWN, TRESURE_NOCONTDOWN;

	public Config() {
		// The overwrite flag is true, but the resource is copied only when no config.yml exists,
		// so an edited file is kept.
		if (!configFile.exists()) {
			Main.plugin.saveResource("config.yml", true);
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		// A missing lobby.yml loads as an empty configuration; loadConfig then falls back to the
		// first world's spawn.
		lobbyConfig = YamlConfiguration.loadConfiguration(lobbyFile);
		loadConfig();
		scorePlayer = new HashMap<>();
		updateBoard();
		datas = new HashMap<>();
		loadTresure();
	}

	/**
	 * getString returns null for a missing key, so each message key read here must be present or
	 * the replace call throws.
	 */
	public void loadConfig() {
		setScoreTitle(config.getString("Scoreboard.Title").replace("&", "§"));
		setScoreLobby(config.getStringList("Scoreboard.Line"));
		// The saved lobby is used only when the file exists and holds a non-empty Lobby string;
		// otherwise the spawn of the first loaded world is used.
		if (lobbyFile.exists() && lobbyConfig.contains("Lobby") && !lobbyConfig.getString("Lobby").isEmpty()) {
			setLobby(Extra.deserialize(lobbyConfig.getString("Lobby")));
		} else {
			setLobby(Bukkit.getWorlds().get(0).getSpawnLocation());
		}
		setINFECTADO(config.getString("infectado").replace("&", "§"));
		setFERIDO(config.getString("machucado").replace("&", "§"));
		setKIT_USADO(config.getString("usado_kit").replace("&", "§"));
		setMORFINA_USADA(config.getString("usado_morfina").replace("&", "§"));
		setMORREU(config.getString("morreu").replace("&", "§"));
		setMORREU_INFECTADO(config.getString("morreu_infectado").replace("&", "§"));
		setMORFINA_VALOR(config.getDouble("morfina_valor"));
		setKIT_VALOR(config.getDouble("kit_valor"));
		setMOEDAS_INSUFICIENTE(config.getString("moedas_insuficientes").replace("&", "§"));
		setCOMPRA(config.getString("compra_feita").replace("&", "§"));
		setTRESURE_X(config.getInt("raio_x"));
		setTRESURE_Z(config.getInt("raio_z"));
		setTRESURE_SPAWN(config.getString("bau_mensagem").replace("&", "§"));
		setTRESURE_ERROR(config.getString("bau_erro").replace("&", "§"));
		// Bukkit.getWorld returns null when no loaded world has the configured name, leaving
		// TRESURE_WORLD null.
		setTRESURE_WORLD(Bukkit.getWorld(config.getString("mundo")));
		setTRESURE_LIMIT(config.getInt("bau_limite"));
		setTRESURE_TIME(config.getInt("bau_tempo"));
		setTRESURE_SUCESS(config.getString("bau_encontrado").replace("&", "§"));
		setTRESURE_COMPASS(config.getString("bau_busola").replace("&", "§"));
		setTRESURE_SEARCH(config.getString("bau_procurar").replace("&", "§"));
		setTRESURE_OPEN(config.getString("bau_achou").replace("&", "§"));
		setTRESURE_CONTDOWN(config.getString("bau_esperar").replace("&", "§"));
		setTRESURE_NOCONTDOWN(config.getString("bau_pode_procurar").replace("&", "§"));
		setTRESURE_NCHANCE(config.getInt("Bau_tesouro.normal.chance"));
		setTRESURE_RCHANCE(config.getInt("Bau_tesouro.raro.chance"));
		setTRESURE_LCHANCE(config.getInt("Bau_tesouro.lendario.chance"));
		// Each tier reads its item list from Bau_tesouro.<tier>.items; the tier chances come from
		// the sibling chance keys above.
		setTRESURE_NORMAL(Extra.getEnchantedItem(getConfig(), "Bau_tesouro", "normal", "items"));
		setTRESURE_RARE(Extra.getEnchantedItem(getConfig(), "Bau_tesouro", "raro", "items"));
		setTRESURE_LEGENDARY(Extra.getEnchantedItem(getConfig(), "Bau_tesouro", "lendario", "items"));
	}

	/**
	 * Restores chests listed under Tresures in tresures.yml: each string is turned back into a
	 * Location, the block there becomes a chest if it is not one, and the chest joins the search
	 * list. A missing file, missing key or empty list adds nothing.
	 */
	public void loadTresure() {
		File file = new File(Main.plugin.getDataFolder(), "tresures.yml");
		if (file.exists()) {
			YamlConfiguration tresure = YamlConfiguration.loadConfiguration(file);
			if (tresure.contains("Tresures")) {
				if (!tresure.getStringList("Tresures").isEmpty()) {
					for (String l : tresure.getStringList("Tresures")) {
						TresureChest chest = new TresureChest();
						chest.setLoc(Extra.deserialize(l));
						// Re-places the chest block so every restored entry points at a real
						// chest, even if the block was changed while the plugin was off.
						if (!(chest.getLoc().getBlock().getType() == Material.CHEST))
							chest.getLoc().getBlock().setType(Material.CHEST);
						Main.plugin.tresureSearch.getTresureSearchList().add(chest);
					}
				}
			}
		}
	}

	/**
	 * Builds a fresh Board from the title and lobby lines, filling <abates>, <sede>, <saldo> and
	 * <dias> from the player's PData, shows it, and replaces any earlier board for that player.
	 * For example, the line "&aSaldo: <saldo>" becomes "§aSaldo: " followed by formatMoney of the
	 * balance. <estado> is left as is here and gets filled by the next updateBoard run, at most a
	 * second later.
	 */
	public void setPlayerScoreLobby(Player p) {
		Board board = new Board(getScoreTitle());
		List<String> linhas = new ArrayList<>();
		// Null if loadPlayerData has not run for this player, which would make the replace chain
		// throw.
		PData data = datas.get(p);
		for (String l : getScoreLobby()) {
			linhas.add(l.replace("&", "§").replace("<abates>", Extra.formatMoney(data.getAbates()))
					.replace("<sede>", Extra.convertPercent(data.getSede()))
					.replace("<saldo>", Extra.formatMoney(data.getSaldo()))
					.replace("<dias>", Extra.formatMoney(data.getDias())));
		}
		board.setLines(linhas);
		board.show(p);
		scorePlayer.put(p, board);
	}

	/**
	 * Runs every 20 ticks after a 20-tick delay and counts its runs in tempo. On run 1200, which
	 * is 24000 ticks later (the length of one Minecraft day), every tracked player's dias goes up
	 * by one before the lines are rebuilt, so the new count shows at once.
	 */
	public void updateBoard() {
		new BukkitRunnable() {
			int tempo = 0;

			@Override
			public void run() {
				tempo++;
				// Walks the board map, so a player gets updates only after setPlayerScoreLobby has
				// added them; each such player also needs an entry in datas.
				for (Player p : scorePlayer.keySet()) {
					Board board = scorePlayer.get(p);
					List<String> linhas = new ArrayList<>();
					PData data = datas.get(p);
					if (tempo == 1200) {
						data.setDias(data.getDias()+1);
					}
					for (String l : getScoreLobby()) {
						// Infected is checked last, so a player who is both hurt and infected
						// shows as infected.
						String estado = "§aSaudavel";
						if(data.isMachucado()) {
							estado = "§cFERIDO";
						}
						if(data.isInfectado()) {
							estado = "§aINFECTADO";
						}
						linhas.add(
								l.replace("&", "§").replace("<abates>", Extra.formatMoney(data.getAbates()))
								.replace("<sede>", Extra.convertPercent(data.getSede()))
								.replace("<saldo>", Extra.formatMoney(data.getSaldo()))
								.replace("<dias>", Extra.formatMoney(data.getDias()))
								.replace("<estado>", estado));
					}
					// Updates the existing board in place, without showing it again.
					board.setLines(linhas);
				}
				// Reset after the loop so that every tracked player got the day increment in this
				// run.
				if (tempo == 1200) {
					tempo = 0;
				}
			}
		}.runTaskTimer(Main.plugin, 20, 20);
	}

	/**
	 * Reads Datas/<uuid>.yml; keys missing from the file read as 0 or false. A hurt or infected
	 * player is also added to the matching Mecanics list, so Main.plugin.mecanics must exist
	 * before this runs.
	 */
	public void loadPlayerData(Player p) {
		File file = new File(Main.plugin.getDataFolder() + "/Datas/", p.getUniqueId() + ".yml");
		if (file.exists()) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
			double saldo = config.getDouble("Saldo");
			int sede = config.getInt("Sede");
			int dias = config.getInt("Dias");
			int abates = config.getInt("Abates");
			boolean infectado = config.getBoolean("Infectado");
			boolean machucado = config.getBoolean("Machucado");
			PData data = new PData(p, saldo, dias, abates, sede, machucado, infectado);
			if(data.isInfectado()) {
				Main.plugin.mecanics.getInfecteds().add(p);
			}
			if(data.isMachucado()) {
				Main.plugin.mecanics.getMachucados().add(p);
			}
			datas.put(p, data);
		} else {
			// A player without a file starts with zero balance, days and kills, thirst at 100, and
			// neither hurt nor infected.
			datas.put(p, new PData(p, 0.0, 0, 0, 100, false, false));
		}
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public void setConfig(YamlConfiguration config) {
		this.config = config;
	}

	public File getConfigFile() {
		return configFile;
	}

	public void setConfigFile(File configFile) {
		this.configFile = configFile;
	}

	public String getScoreTitle() {
		return scoreTitle;
	}

	public void setScoreTitle(String scoreTitle) {
		this.scoreTitle = scoreTitle;
	}

	public List<String> getScoreLobby() {
		return scoreLobby;
	}

	public void setScoreLobby(List<String> scoreLobby) {
		this.scoreLobby = scoreLobby;
	}

	public List<String> getScoreWait() {
		return scoreWait;
	}

	public void setScoreWait(List<String> scoreWait) {
		this.scoreWait = scoreWait;
	}

	public List<String> getScoreGame() {
		return scoreGame;
	}

	public void setScoreGame(List<String> scoreGame) {
		this.scoreGame = scoreGame;
	}

	public File getLobbyFile() {
		return lobbyFile;
	}

	public void setLobbyFile(File lobbyFile) {
		this.lobbyFile = lobbyFile;
	}

	public YamlConfiguration getLobbyConfig() {
		return lobbyConfig;
	}

	public void setLobbyConfig(YamlConfiguration lobbyConfig) {
		this.lobbyConfig = lobbyConfig;
	}

	public Location getLobby() {
		return lobby;
	}

	public void setLobby(Location lobby) {
		this.lobby = lobby;
	}

	public Integer getMultiplyCoin() {
		return multiplyCoin;
	}

	public void setMultiplyCoin(Integer multiplyCoin) {
		this.multiplyCoin = multiplyCoin;
	}

	public Double getCoinKill() {
		return coinKill;
	}

	public void setCoinKill(Double coinKill) {
		this.coinKill = coinKill;
	}

	/**
	 * Returns the live map, so changes made by callers affect which boards the timer refreshes.
	 */
	public HashMap<Player, Board> getScorePlayer() {
		return scorePlayer;
	}

	public void setScorePlayer(HashMap<Player, Board> scorePlayer) {
		this.scorePlayer = scorePlayer;
	}

	/**
	 * Returns the live map that Main.onDisable iterates to save every loaded player.
	 */
	public HashMap<Player, PData> getDatas() {
		return datas;
	}

	public void setDatas(HashMap<Player, PData> datas) {
		this.datas = datas;
	}

	public String getMORFINA_USADA() {
		return MORFINA_USADA;
	}

	public void setMORFINA_USADA(String MORFINA_USADA) {
		this.MORFINA_USADA = MORFINA_USADA;
	}

	public String getKIT_USADO() {
		return KIT_USADO;
	}

	public void setKIT_USADO(String KIT_USADO) {
		this.KIT_USADO = KIT_USADO;
	}

	public String getFERIDO() {
		return FERIDO;
	}

	public void setFERIDO(String FERIDO) {
		this.FERIDO = FERIDO;
	}

	public String getINFECTADO() {
		return INFECTADO;
	}

	public void setINFECTADO(String INFECTADO) {
		this.INFECTADO = INFECTADO;
	}

	public String getMORREU_INFECTADO() {
		return MORREU_INFECTADO;
	}

	public void setMORREU_INFECTADO(String MORREU_INFECTADO) {
		this.MORREU_INFECTADO = MORREU_INFECTADO;
	}

	public String getMORREU() {
		return MORREU;
	}

	public void setMORREU(String MORREU) {
		this.MORREU = MORREU;
	}

	public Double getKIT_VALOR() {
		return KIT_VALOR;
	}

	public void setKIT_VALOR(Double KIT_VALOR) {
		this.KIT_VALOR = KIT_VALOR;
	}

	public Double getMORFINA_VALOR() {
		return MORFINA_VALOR;
	}

	public void setMORFINA_VALOR(Double MORFINA_VALOR) {
		this.MORFINA_VALOR = MORFINA_VALOR;
	}

	public String getMOEDAS_INSUFICIENTE() {
		return MOEDAS_INSUFICIENTE;
	}

	public void setMOEDAS_INSUFICIENTE(String MOEDAS_INSUFICIENTE) {
		this.MOEDAS_INSUFICIENTE = MOEDAS_INSUFICIENTE;
	}

	public String getCOMPRA() {
		return COMPRA;
	}

	public void setCOMPRA(String COMPRA) {
		this.COMPRA = COMPRA;
	}

	public String getTRESURE_SPAWN() {
		return TRESURE_SPAWN;
	}

	public void setTRESURE_SPAWN(String TRESURE_SPAWN) {
		this.TRESURE_SPAWN = TRESURE_SPAWN;
	}

	public World getTRESURE_WORLD() {
		return TRESURE_WORLD;
	}

	public void setTRESURE_WORLD(World TRESURE_WORLD) {
		this.TRESURE_WORLD = TRESURE_WORLD;
	}

	public int getTRESURE_Z() {
		return TRESURE_Z;
	}

	public void setTRESURE_Z(int TRESURE_Z) {
		this.TRESURE_Z = TRESURE_Z;
	}

	public int getTRESURE_X() {
		return TRESURE_X;
	}

	public void setTRESURE_X(int TRESURE_X) {
		this.TRESURE_X = TRESURE_X;
	}

	public int getTRESURE_LIMIT() {
		return TRESURE_LIMIT;
	}

	public void setTRESURE_LIMIT(int TRESURE_LIMIT) {
		this.TRESURE_LIMIT = TRESURE_LIMIT;
	}

	public int getTRESURE_TIME() {
		return TRESURE_TIME;
	}

	public void setTRESURE_TIME(int TRESURE_TIME) {
		this.TRESURE_TIME = TRESURE_TIME;
	}

	public String getTRESURE_ERROR() {
		return TRESURE_ERROR;
	}

	public void setTRESURE_ERROR(String TRESURE_ERROR) {
		this.TRESURE_ERROR = TRESURE_ERROR;
	}

	public String getTRESURE_COMPASS() {
		return TRESURE_COMPASS;
	}

	public void setTRESURE_COMPASS(String TRESURE_COMPASS) {
		this.TRESURE_COMPASS = TRESURE_COMPASS;
	}

	public String getTRESURE_SUCESS() {
		return TRESURE_SUCESS;
	}

	public void setTRESURE_SUCESS(String TRESURE_SUCESS) {
		this.TRESURE_SUCESS = TRESURE_SUCESS;
	}

	public String getTRESURE_SEARCH() {
		return TRESURE_SEARCH;
	}

	public void setTRESURE_SEARCH(String TRESURE_SEARCH) {
		this.TRESURE_SEARCH = TRESURE_SEARCH;
	}

	public String getTRESURE_OPEN() {
		return TRESURE_OPEN;
	}

	public void setTRESURE_OPEN(String TRESURE_OPEN) {
		this.TRESURE_OPEN = TRESURE_OPEN;
	}

	public List<ItemStack> getTRESURE_NORMAL() {
		return TRESURE_NORMAL;
	}

	public void setTRESURE_NORMAL(List<ItemStack> TRESURE_NORMAL) {
		this.TRESURE_NORMAL = TRESURE_NORMAL;
	}

	public List<ItemStack> getTRESURE_RARE() {
		return TRESURE_RARE;
	}

	public void setTRESURE_RARE(List<ItemStack> TRESURE_RARE) {
		this.TRESURE_RARE = TRESURE_RARE;
	}

	public List<ItemStack> getTRESURE_LEGENDARY() {
		return TRESURE_LEGENDARY;
	}

	public void setTRESURE_LEGENDARY(List<ItemStack> TRESURE_LEGENDARY) {
		this.TRESURE_LEGENDARY = TRESURE_LEGENDARY;
	}

	public int getTRESURE_LCHANCE() {
		return TRESURE_LCHANCE;
	}

	public void setTRESURE_LCHANCE(int TRESURE_LCHANCE) {
		this.TRESURE_LCHANCE = TRESURE_LCHANCE;
	}

	public int getTRESURE_RCHANCE() {
		return TRESURE_RCHANCE;
	}

	public void setTRESURE_RCHANCE(int TRESURE_RCHANCE) {
		this.TRESURE_RCHANCE = TRESURE_RCHANCE;
	}

	public int getTRESURE_NCHANCE() {
		return TRESURE_NCHANCE;
	}

	public void setTRESURE_NCHANCE(int TRESURE_NCHANCE) {
		this.TRESURE_NCHANCE = TRESURE_NCHANCE;
	}

	public int getTRESURE_ITEM_AMMOUNT() {
		return TRESURE_ITEM_AMMOUNT;
	}

	public void setTRESURE_ITEM_AMMOUNT(int TRESURE_ITEM_AMMOUNT) {
		this.TRESURE_ITEM_AMMOUNT = TRESURE_ITEM_AMMOUNT;
	}

	public String getTRESURE_CONTDOWN() {
		return TRESURE_CONTDOWN;
	}

	public void setTRESURE_CONTDOWN(String TRESURE_CONTDOWN) {
		this.TRESURE_CONTDOWN = TRESURE_CONTDOWN;
	}

	public String getTRESURE_NOCONTDOWN() {
		return TRESURE_NOCONTDOWN;
	}

	public void setTRESURE_NOCONTDOWN(String TRESURE_NOCONTDOWN) {
		this.TRESURE_NOCONTDOWN = TRESURE_NOCONTDOWN;
	}
}
