// Stand-in for the Minecraft server's console, which no registry here serves (see README).
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;

/**
 * Starts the server with the plug-in, then reads one action a line from standard input (see
 * README) and prints every message a player gets as [NAME] text.
 */
public class Console {
	private final HostServer server = new HostServer(new File("."), System.out::println);

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		console.server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Unlike a real server console, where each line is a server command, a line here is a
		// scripted action such as join, tick or hit. Only stop keeps its meaning: it ends the loop
		// before the plug-in is disabled.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty())
					console.run(line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("? can't read \"" + line.trim() + "\": " + e);
			}
		}
		console.server.disable();
	}

	private HostPlayer player(String name) {
		HostPlayer p = server.getPlayer(name);
		if (p == null)
			throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private Block block(String[] w, int at) {
		return server.world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private void run(String[] w) {
		switch (w[0]) {
		case "join": server.join(w[1], w.length > 2 && w[2].equals("op")); break;
		case "quit": server.quit(player(w[1])); break;
		case "kick": server.kick(player(w[1])); break;
		// The command runs as the named online player. A real server console runs it as the
		// console itself.
		case "cmd": server.command(player(w[1]), String.join(" ", Arrays.copyOfRange(w, 2, w.length))); break;
		case "tick": server.tick(Integer.parseInt(w[1])); break;
		case "tp":
			player(w[1]).teleport(new Location(server.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			break;
		case "sprint": player(w[1]).sprinting = w[2].equals("on"); break;
		case "mode": player(w[1]).gameMode = GameMode.valueOf(w[2]); break;
		case "fall": server.fall(player(w[1]), Double.parseDouble(w[2])); break;
		case "hit": server.hit(player(w[1]), EntityType.valueOf(w[2]), Double.parseDouble(w[3])); break;
		case "eat": server.eat(player(w[1]), Material.valueOf(w[2])); break;
		case "give":
			player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "craft":
		case "arrange":
			Material[] grid = new Material[9];
			for (int i = 0; i < 9; i++)
				grid[i] = Material.valueOf(w[i + 2]);
			server.craft(player(w[1]), w[0].equals("craft"), grid);
			break;
		case "use": server.interact(player(w[1]), null); break;
		case "open": server.interact(player(w[1]), block(w, 2)); break;
		case "break": server.breakBlock(player(w[1]), block(w, 2)); break;
		case "kill": server.kill(player(w[1]), EntityType.valueOf(w[2])); break;
		case "spawn":
			server.spawn(EntityType.valueOf(w[1]), block(w, 2).getLocation());
			break;
		case "burn": System.out.println(w[1] + (server.burn(EntityType.valueOf(w[1])) ? " burns" : " does not burn")); break;
		case "bed": System.out.println(w[1] + (server.bed(player(w[1])) ? " got into bed" : " was not let into bed")); break;
		case "show": show(player(w[1])); break;
		case "block":
			Block b = block(w, 1);
			System.out.println(b.getType());
			if (b.getType() == Material.CHEST)
				print(((Chest) b.getState()).getBlockInventory());
			break;
		case "entities":
			for (Entity e : server.world.entities)
				System.out.println((e instanceof HostEntity.DroppedItem ? "item " + describe(((HostEntity.DroppedItem) e).stack)
						: ((HostEntity.Mob) e).type + effects((HostEntity.Mob) e)) + " at " + e.getLocation());
			break;
		default: throw new IllegalArgumentException("no such action");
		}
	}

	private void show(HostPlayer p) {
		System.out.println(p.getName() + ": health " + p.health + " at " + p.getLocation() + ", " + p.gameMode
				+ (p.sprinting ? ", sprinting" : "") + ", compass to " + p.compassTarget + effects(p));
		print(p.getInventory());
		if (p.scoreboard != null && p.scoreboard.slot == DisplaySlot.SIDEBAR) {
			System.out.println("sidebar: " + p.scoreboard.title);
			for (String line : p.scoreboard.lines())
				System.out.println("  " + line);
		}
	}

	private static String effects(HostEntity.Mob mob) {
		StringBuilder s = new StringBuilder();
		for (PotionEffect e : mob.getActiveEffects().values())
			s.append(", ").append(e.getType().getName()).append(' ').append(e.getAmplifier() + 1)
					.append(" until tick ").append(mob.ends.get(e.getType()));
		return s.toString();
	}

	private static void print(Inventory inv) {
		for (int i = 0; i < inv.getSize(); i++)
			if (inv.getItem(i) != null)
				System.out.println("  slot " + i + ": " + describe(inv.getItem(i)));
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		String s = item.toString();
		if (meta.getDisplayName() != null)
			s += " \"" + meta.getDisplayName() + "\"";
		if (meta.getLore() != null)
			s += " " + meta.getLore();
		for (Map.Entry<Enchantment, Integer> e : item.getEnchantments().entrySet())
			s += " " + e.getKey().getName() + ":" + e.getValue();
		return s;
	}
}
