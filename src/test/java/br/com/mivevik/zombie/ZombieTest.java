/*
 * Runs the zombie survival plug-in end to end on a HostServer, plays player and server events at
 * it and checks what the plug-in does in response. Every test begins in start(), which enables the
 * plug-in and joins two players: Steve, whom the admin tests expect to be accepted, and Alex, whom
 * they expect to be refused. Tests reach the plug-in's state through the static Main.plugin and
 * read each player's data with data(). They move time forward with server.tick, at 20 ticks a
 * second. Tests of persistence disable the server and enable a new one over the same folder.
 */
package br.com.mivevik.zombie;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.mivevik.zombie.data.PData;
import br.com.mivevik.zombie.items.TresureChest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.HostEntity;
import stubserver.HostPlayer;
import stubserver.HostServer;

/** Each test starts the stand-in server with the plug-in, as the console does, and acts as players do. */
class ZombieTest {
	/**
	 * Nine slots of a 3x3 crafting grid, in order; AIR marks an empty slot.
	 */
	static final Material[] MORFINA = { POTION, SUGAR, SUGAR, RED_MUSHROOM, AIR, AIR, AIR, AIR, AIR };
	static final Material[] KIT = { ROTTEN_FLESH, ROTTEN_FLESH, ROTTEN_FLESH, ROTTEN_FLESH, GOLDEN_APPLE, ROTTEN_FLESH, PAPER, PAPER, PAPER };

	/**
	 * JUnit gives each test its own empty folder, so files written in one test never reach
	 * another, while restart() reuses the folder within a test.
	 */
	@TempDir
	File dir;
	HostServer server;
	HostPlayer steve, alex;

	/**
	 * A fresh server per test, so the static Main.plugin always points at this test's plug-in.
	 */
	@BeforeEach
	void start() throws Exception {
		restart();
		steve = server.join("Steve", true);
		alex = server.join("Alex", false);
	}

	void restart() throws Exception {
		// The lambda ignores every line it is given.
		server = new HostServer(dir, line -> {});
		server.enable();
	}

	File file(String name) {
		return new File(dir, "plugins/Zombie/" + name);
	}

	/**
	 * Null once the player has quit, since quitting empties the map (see
	 * quitAndKickWriteThePlayersData).
	 */
	static PData data(HostPlayer p) {
		return Main.plugin.config.getDatas().get(p);
	}

	/**
	 * Throws IndexOutOfBoundsException when the player has no messages yet.
	 */
	static String last(HostPlayer p) {
		return p.messages.get(p.messages.size() - 1);
	}

	/**
	 * 20 * 60 * 5 ticks is five minutes, one spawn interval; the newest chest is taken as the last
	 * one in the list.
	 */
	TresureChest spawnChest() {
		server.tick(20 * 60 * 5);
		List<TresureChest> chests = Main.plugin.tresureSearch.getTresureSearchList();
		return chests.get(chests.size() - 1);
	}

	@Test
	void enableWritesConfigRegistersRecipesAndCommandsAndLoadsOnlinePlayers() throws Exception {
		// Written before the plug-in enables, in the world;x;y;z;yaw;pitch form, so enable has to
		// read it.
		Files.write(file("lobby.yml").toPath(), "Lobby: world;10.5;5.0;-3.5;90.0;0.0\n".getBytes());
		// The server from start() is replaced so that Bob is already online when enable runs,
		// which checks that enable loads online players too.
		server.disable();
		server = new HostServer(dir, line -> {});
		HostPlayer p = server.join("Bob", false);
		server.enable();
		assertTrue(file("config.yml").exists());
		assertNotNull(server.getPluginCommand("zc"));
		assertNotNull(server.getPluginCommand("tesouro"));
		assertEquals(100, data(p).getSede());
		assertEquals("§c§lZOMBIE", p.scoreboard.title);
		assertEquals(new Location(server.world, 10.5, 5, -3.5, 90, 0), p.getLocation());
		data(p).setSaldo(10.0);
		// Crafting the medkit with exactly 10 coins leaves 0.0, so the medkit costs 10 here.
		server.craft(p, true, KIT);
		assertTrue(Main.plugin.items.getMEDIKIT().equals(p.getInventory().getItem(0)));
		assertEquals(0.0, data(p).getSaldo());
	}

	@Test
	void joinGivesDefaultsAndBoardAndRestoresEarlierData() throws Exception {
		// A fresh player shows 0 kills, 100% thirst, a balance of 0 with no decimals and 0 days.
		assertEquals(Arrays.asList("§fAbates: §a0", "§fSede: §b100%", "§fSaldo: §e0", "§fDias: §60"), alex.scoreboard.lines().subList(0, 4));
		assertFalse(data(alex).isInfectado() || data(alex).isMachucado());
		data(alex).setSaldo(12.5);
		data(alex).setSede(40);
		data(alex).setInfectado(true);
		// Quitting writes the data and joining again reads it back; the restored infected flag
		// must also put the player back in the infecteds set.
		server.quit(alex);
		alex = server.join("Alex", false);
		assertEquals(12.5, data(alex).getSaldo());
		assertEquals(40, data(alex).getSede());
		assertTrue(Main.plugin.mecanics.getInfecteds().contains(alex));
		// 12.5 keeps its decimal, while whole balances show none.
		assertEquals("§fSaldo: §e12.5", alex.scoreboard.lines().get(2));
	}

	@Test
	void quitAndKickWriteThePlayersData() {
		data(alex).setAbates(4);
		data(steve).setDias(2);
		server.quit(alex);
		server.kick(steve);
		// Data files sit under Datas/ and are named by the player's UUID; a kick saves them just
		// as a quit does.
		assertEquals(4, YamlConfiguration.loadConfiguration(file("Datas/" + alex.getUniqueId() + ".yml")).getInt("Abates"));
		assertEquals(2, YamlConfiguration.loadConfiguration(file("Datas/" + steve.getUniqueId() + ".yml")).getInt("Dias"));
		assertTrue(Main.plugin.config.getDatas().isEmpty());
	}

	@Test
	void boardCountsDaysForEveryPlayerAndShowsTheState() {
		// 20 * 60 * 20 ticks is one Minecraft day. The first day passes with both offline, so only
		// the second day, after they rejoin, is expected to raise Dias to 1.
		server.quit(steve);
		server.quit(alex);
		server.tick(20 * 60 * 20);
		steve = server.join("Steve", true);
		alex = server.join("Alex", false);
		server.tick(20 * 60 * 20);
		assertEquals(1, data(steve).getDias());
		assertEquals(1, data(alex).getDias());
		assertEquals("§fDias: §61", alex.scoreboard.lines().get(3));
		server.fall(alex, 6);
		// One second for the board to show the new state.
		server.tick(20);
		assertEquals("§fEstado: §cFERIDO", alex.scoreboard.lines().get(4));
		// A hit does not always infect, so the loop repeats it until one does.
		while (!data(alex).isInfectado())
			server.hit(alex, EntityType.ZOMBIE, 0);
		server.tick(20);
		assertEquals("§fEstado: §aINFECTADO", alex.scoreboard.lines().get(4));
		assertEquals("§fEstado: §aSaudavel", steve.scoreboard.lines().get(4));
	}

	@Test
	void zcAloneShowsTheHelpAndLobbyTeleports() {
		server.command(steve, "zc");
		// An admin sees three help lines, and the alias zombiecraft gives a non-admin only the
		// lobby line.
		assertEquals(Arrays.asList("§e/zc give <jogador> <quantidade>", "§e/zc setlobby", "§e/sz give <item>"), steve.messages);
		server.command(alex, "zombiecraft");
		assertEquals("§e/zc lobby", last(alex));
		alex.teleport(new Location(server.world, 30, 1, 30));
		server.command(alex, "zc lobby");
		// With no lobby ever set, /zc lobby sends the player to the world's spawn.
		assertEquals(server.world.getSpawnLocation(), alex.getLocation());
	}

	@Test
	void setlobbyIsWrittenAndReadBackByTheNextEnable() throws Exception {
		// A non-zero pitch checks that yaw and pitch survive the round trip as well.
		Location lobby = new Location(server.world, 10.5, 5, -3.5, 90, 10);
		steve.teleport(lobby);
		server.command(steve, "zc setlobby");
		assertEquals("§aLobby adicionado com sucesso", last(steve));
		server.disable();
		restart();
		assertEquals(new Location(server.world, 10.5, 5, -3.5, 90, 10), server.join("Alex", false).getLocation());
	}

	@Test
	void giveAddsCoinsAndTellsBoth() {
		server.command(steve, "zc give Alex 10");
		assertEquals(10.0, data(alex).getSaldo());
		// The amount appears as 10, not 10.0.
		assertEquals("§aVoce recebeu §f10 §a de §fSteve", last(alex));
		assertEquals("§aVoce deu §f10§a para o jogador §fAlex", last(steve));
	}

	@Test
	void adminCommandsRefuseOthersAndCheckTheirArguments() {
		for (String line : new String[] { "zc setlobby", "zc give Steve 5" }) {
			server.command(alex, line);
			assertEquals("§cSem permissao para usar esse comando", last(alex));
		}
		// Each pair is a command line and the reply Steve must get: no player, no amount, an
		// offline player with or without an amount, and an amount that is not a number.
		String[][] cases = { { "zc give", "§e/zc give <jogador> <quantidade>" }, { "zc give Alex", "§e/zc give §eAlex§e <quantidade>" },
				{ "zc give Bob", "§cJogador invalido,tente novamente" }, { "zc give Bob 5", "§cJogador invalido,tente novamente" },
				{ "zc give Alex muito", "§cNumero invalido" } };
		for (String[] c : cases) {
			server.command(steve, c[0]);
			assertEquals(c[1], last(steve), c[0]);
		}
		// None of the refused or malformed commands may change Alex's balance.
		assertEquals(0.0, data(alex).getSaldo());
	}

	@Test
	void treasureChestsSpawnWithLootUpToTheLimit() {
		TresureChest chest = spawnChest();
		assertEquals(CHEST, chest.getLoc().getBlock().getType());
		// Chests are expected to spawn with x and z below 50.
		assertTrue(chest.getLoc().getX() < 50 && chest.getLoc().getZ() < 50);
		assertEquals(Main.plugin.config.getTRESURE_SPAWN(), last(alex));
		assertEquals(Main.plugin.config.getTRESURE_SPAWN(), last(steve));
		for (ItemStack item : chest.getChest().getBlockInventory())
			if (item != null)
				assertTrue(chest.getItems().contains(item));
		assertFalse(Arrays.stream(chest.getChest().getBlockInventory().getContents()).allMatch(i -> i == null));
		// Four more intervals give at most five spawns in all, yet only 3 chests are expected, so
		// 3 is the limit.
		server.tick(20 * 60 * 5 * 4);
		assertEquals(3, Main.plugin.tresureSearch.getTresureSearchList().size());
	}

	@Test
	void tesouroPointsTheCompassAtTheChestAndDropsOne() {
		TresureChest chest = spawnChest();
		server.command(alex, "tesouro");
		assertEquals(Main.plugin.config.getTRESURE_SUCESS(), last(alex));
		// Besides pointing the compass, the command drops a compass item in the world.
		assertEquals(chest.getLoc(), alex.compassTarget);
		assertTrue(server.world.entities.stream().anyMatch(e -> e instanceof org.bukkit.entity.Item
				&& ((org.bukkit.entity.Item) e).getItemStack().getType() == COMPASS));
	}

	@Test
	void tesouroHasACooldownAndNeedsAChest() {
		// The first call fails for lack of a chest and the second, still inside the cooldown, gets
		// the countdown message, so the cooldown starts even when no chest exists.
		server.command(alex, "tesouro");
		assertEquals(Main.plugin.config.getTRESURE_ERROR(), last(alex));
		server.command(alex, "tesouro");
		assertEquals(Main.plugin.config.getTRESURE_CONTDOWN(), last(alex));
		// 20 * 120 ticks is two minutes; the plug-in itself tells Alex when the cooldown is over.
		server.tick(20 * 120);
		assertEquals(Main.plugin.config.getTRESURE_NOCONTDOWN(), last(alex));
		server.command(alex, "tesouro");
		assertEquals(Main.plugin.config.getTRESURE_ERROR(), last(alex));
	}

	@Test
	void openingOrBreakingATreasureChestClaimsIt() {
		TresureChest first = spawnChest();
		TresureChest second = spawnChest();
		// Opening a chest claims it and turns the compass back to the lobby; breaking one below
		// turns the block to air, and both claims remove their chest from the list.
		server.interact(alex, first.getLoc().getBlock());
		assertEquals(Main.plugin.config.getTRESURE_OPEN(), last(alex));
		assertEquals(Main.plugin.config.getLobby(), alex.compassTarget);
		server.breakBlock(steve, second.getLoc().getBlock());
		assertEquals(Main.plugin.config.getTRESURE_OPEN(), last(steve));
		assertEquals(AIR, second.getLoc().getBlock().getType());
		assertTrue(Main.plugin.tresureSearch.getTresureSearchList().isEmpty());
	}

	@Test
	void treasureChestsAreSavedAndPlacedAgain() throws Exception {
		Location at = spawnChest().getLoc();
		server.disable();
		restart();
		assertEquals(CHEST, server.world.getBlockAt(at).getType());
		// The chest's location is compared with the block's, so a saved chest comes back at whole
		// block coordinates.
		assertEquals(server.world.getBlockAt(at).getLocation(), Main.plugin.tresureSearch.getTresureSearchList().get(0).getLoc());
	}

	@Test
	void thirstDrainsEveryTwentySeconds() {
		// 400 ticks is 20 seconds, one drain of 1 point.
		server.tick(20 * 20);
		assertEquals(99, data(alex).getSede());
	}

	@Test
	void thirstRatesLowThirstAndDeathByThirst() {
		// Sprinting, injury and infection each speed the drain: from 100, Alex sprinting loses 3,
		// Steve sprinting and injured loses 6, and Bob infected loses 3.
		HostPlayer bob = server.join("Bob", false);
		data(bob).setInfectado(true);
		alex.sprinting = true;
		steve.sprinting = true;
		data(steve).setMachucado(true);
		server.tick(20 * 20);
		assertEquals(97, data(alex).getSede());
		assertEquals(94, data(steve).getSede());
		assertEquals(97, data(bob).getSede());
		alex.sprinting = false;
		// Below these levels, Alex at 15 loses 4 and is expected at 10.0 health, while Bob at 1
		// dies, is told as an infected death, and comes back at 100.
		data(alex).setSede(15);
		data(bob).setSede(1);
		server.tick(20 * 20);
		assertEquals(11, data(alex).getSede());
		assertEquals(10.0, alex.health);
		assertEquals(100, data(bob).getSede());
		assertTrue(steve.messages.contains("§cBob morreu infectado!"));
	}

	@Test
	void drinkingAndEatingRestoreThirstUpToOneHundred() {
		data(alex).setSede(50);
		// A potion restores 30 (50 to 80), a second one stops at 100 rather than 110, and soup
		// restores 5 (92 to 97).
		server.eat(alex, POTION);
		assertEquals(80, data(alex).getSede());
		server.eat(alex, POTION);
		assertEquals(100, data(alex).getSede());
		data(alex).setSede(92);
		server.eat(alex, MUSHROOM_SOUP);
		assertEquals(97, data(alex).getSede());
	}

	@Test
	void aZombieHitInfectsAndTheInfectionHurts() {
		while (!data(alex).isInfectado())
			server.hit(alex, EntityType.PIG_ZOMBIE, 0);
		assertEquals(Main.plugin.config.getINFECTADO(), last(alex));
		// Three seconds of infection leave 19.4 health; doubles that lose fractions step by step
		// do not hit 19.4 exactly, hence the tolerance.
		server.tick(60);
		assertEquals(19.4, alex.health, 1e-9);
		assertTrue(alex.getActiveEffects().containsKey(PotionEffectType.CONFUSION));
	}

	@Test
	void aHardFallInjuresAndTheInjuryHurts() {
		server.fall(alex, 6);
		assertTrue(data(alex).isMachucado());
		assertEquals(Main.plugin.config.getFERIDO(), last(alex));
		server.tick(120);
		assertEquals(13.5, alex.health);
		assertTrue(alex.getActiveEffects().containsKey(PotionEffectType.SLOW));
	}

	@Test
	void creativePlayersAreSpared() {
		// In creative mode the fall, the infection and 20 seconds of thirst must all leave no
		// trace.
		alex.gameMode = org.bukkit.GameMode.CREATIVE;
		server.fall(alex, 6);
		while (!data(alex).isInfectado())
			server.hit(alex, EntityType.ZOMBIE, 0);
		server.tick(20 * 20);
		assertFalse(data(alex).isMachucado());
		assertTrue(alex.getActiveEffects().isEmpty());
		assertEquals(100, data(alex).getSede());
	}

	@Test
	void theMedkitCuresInfectionAndMorphineInjury() {
		ItemStack kits = Main.plugin.items.getMEDIKIT().clone();
		kits.setAmount(2);
		alex.getInventory().setItem(0, kits);
		data(alex).setInfectado(true);
		// A null block stands for a use with no block targeted; the medkit in slot 0 is the item
		// in hand.
		server.interact(alex, null);
		assertFalse(data(alex).isInfectado());
		assertEquals(Main.plugin.config.getKIT_USADO(), last(alex));
		// A stack of two loses exactly one kit.
		assertEquals(1, alex.getItemInHand().getAmount());
		alex.getInventory().setItem(0, Main.plugin.items.getMORFINA());
		server.fall(alex, 6);
		server.interact(alex, null);
		assertFalse(Main.plugin.mecanics.getMachucados().contains(alex));
		// A single morphine is used up and leaves the hand empty.
		assertNull(alex.getItemInHand());
	}

	@Test
	void craftingMorphineChargesItsPrice() {
		data(alex).setSaldo(7.0);
		// Crafts passed false neither charge nor send anything; only those passed true cost 5
		// coins, so 7 becomes 2.
		server.craft(alex, false, MORFINA);
		server.craft(alex, false, MORFINA);
		assertEquals(7.0, data(alex).getSaldo());
		assertTrue(alex.messages.isEmpty());
		server.craft(alex, true, MORFINA);
		assertEquals(2.0, data(alex).getSaldo());
		assertEquals(Main.plugin.config.getCOMPRA(), last(alex));
		server.craft(alex, true, MORFINA);
		// With 2 coins the second paid craft is refused, and the single morphine in hand is from
		// the first purchase.
		assertEquals("§cMoedas insuficientes, voce precisa de 5 moedas.", last(alex));
		assertEquals(1, alex.getItemInHand().getAmount());
		assertEquals(2.0, data(alex).getSaldo());
	}

	@Test
	void killingAZombieGivesAKillAndHalfACoin() {
		server.kill(alex, EntityType.ZOMBIE);
		// Only the zombie counts: the cow kill adds neither a kill nor coins.
		server.kill(alex, EntityType.COW);
		assertEquals(1, data(alex).getAbates());
		assertEquals(0.5, data(alex).getSaldo());
	}

	@Test
	void deathIsToldAndLeavesTheInventoryInAChest() {
		alex.getInventory().addItem(new ItemStack(BREAD, 3));
		alex.teleport(new Location(server.world, 5.5, 1, 5.5));
		data(alex).setInfectado(true);
		server.fall(alex, 25);
		assertEquals("§cAlex morreu infectado!", last(steve));
		assertFalse(data(alex).isInfectado() || data(alex).isMachucado());
		assertEquals(20.0, alex.health);
		assertEquals(Main.plugin.config.getLobby(), alex.getLocation());
		// The chest stands at the floored death location, 5.5, 1, 5.5 giving block 5, 1, 5.
		org.bukkit.block.Chest chest = (org.bukkit.block.Chest) server.world.getBlockAt(5, 1, 5).getState();
		assertEquals(new ItemStack(BREAD, 3), chest.getInventory().getItem(0));
		assertNull(alex.getItemInHand());
		assertTrue(server.world.entities.isEmpty());

		// 64 * 30 arrows are 30 full stacks. A chest of 27 slots takes 27 of them, so 3 arrow
		// stacks and the chestplate, 4 entities, drop on the ground.
		alex.getInventory().addItem(new ItemStack(ARROW, 64 * 30));
		alex.getInventory().armor[2] = new ItemStack(IRON_CHESTPLATE);
		alex.teleport(new Location(server.world, 8.5, 1, 8.5));
		server.fall(alex, 25);
		chest = (org.bukkit.block.Chest) server.world.getBlockAt(8, 1, 8).getState();
		assertTrue(Arrays.stream(chest.getInventory().getContents()).allMatch(i -> new ItemStack(ARROW, 64).equals(i)));
		assertEquals(4, server.world.entities.size());
		assertTrue(server.world.entities.stream().anyMatch(e -> new ItemStack(IRON_CHESTPLATE).equals(((org.bukkit.entity.Item) e).getItemStack())));
	}

	@Test
	void monstersSpawnAsZombiesThatDontBurnAndBedsAreRefused() {
		// A monster spawn is replaced by two to five zombies with speed, and no creeper is left
		// among the entities.
		server.spawn(EntityType.CREEPER, new Location(server.world, 5, 1, 5));
		assertTrue(server.world.entities.size() >= 2 && server.world.entities.size() <= 5);
		for (Object e : server.world.entities)
			assertTrue(e instanceof Zombie && ((HostEntity.Mob) e).getActiveEffects().containsKey(PotionEffectType.SPEED));
		// Zombies are expected not to burn, while skeletons still do.
		assertFalse(server.burn(EntityType.ZOMBIE));
		assertTrue(server.burn(EntityType.SKELETON));
		assertFalse(server.bed(alex));
	}

	@Test
	void disableSavesEveryLoadedPlayer() {
		data(alex).setSaldo(3.5);
		server.disable();
		assertEquals(3.5, YamlConfiguration.loadConfiguration(file("Datas/" + alex.getUniqueId() + ".yml")).getDouble("Saldo"));
	}
}
