// Stand-in for the Minecraft server (Bukkit/Spigot 1.8.8), which no registry here serves (see README).
package stubserver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * An in-memory server with one flat world: it loads the plug-in named by plugin.yml, dispatches
 * events, runs timers tick by tick, and turns players' actions into the events a server fires.
 */
public class HostServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
	private final File folder;
	final Consumer<String> out;
	public final HostWorld world = new HostWorld(this);
	private final Map<String, HostPlayer> players = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private JavaPlugin plugin;
	long tick;

	/** folder holds plugins/; out prints what players are told. */
	public HostServer(File folder, Consumer<String> out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads the plug-in that plugin.yml on the classpath names, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void enable() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
			PluginCommand command = new PluginCommand();
			commands.put(c.getKey(), command);
			Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases))
				if (alias != null)
					commands.put(alias.toString(), command);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	@Override
	public Collection<HostPlayer> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public HostPlayer getPlayer(String name) {
		// Only an exact name, in any case, finds a player here; Bukkit's getPlayer also falls back
		// to an online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	@Override
	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new HostScoreboard();
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The EventHandler's priority and ignoreCancelled are ignored and the plugin argument is
		// unused, so call gives each event to handlers in the order they were registered,
		// cancelled or not; Bukkit orders handlers by priority and skips cancelled events for
		// those marked ignoreCancelled. Only methods declared on the listener's own class are
		// taken, while Bukkit also takes public inherited ones.
		for (Method m : listener.getClass().getDeclaredMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				m.setAccessible(true);
				handlers.add(new Object[] { listener, m });
			}
	}

	/** Every handler whose parameter is the event's class or one of its superclasses gets it. */
	<T extends Event> T call(T event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(h[0], event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to the plug-in:");
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(task, tick + delay, period);
		tasks.add(t);
		return t;
	}

	/** n ticks pass, 20 a second; a task that throws is printed and keeps its schedule. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			tick++;
			for (Task t : new ArrayList<>(tasks)) {
				if (t.next == tick) {
					t.next += t.period;
					try {
						t.task.run();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	void broadcast(String message) {
		if (message != null)
			for (HostPlayer p : getOnlinePlayers())
				p.sendMessage(message);
	}

	public HostPlayer join(String name, boolean op) {
		HostPlayer p = new HostPlayer(this, name, op);
		players.put(name.toLowerCase(), p);
		broadcast(call(new PlayerJoinEvent(p, "§e" + name + " joined the game")).getJoinMessage());
		return p;
	}

	public void quit(HostPlayer p) {
		quit(p, "§e" + p.getName() + " left the game");
	}

	private void quit(HostPlayer p, String message) {
		String quitMessage = call(new PlayerQuitEvent(p, message)).getQuitMessage();
		players.remove(p.getName().toLowerCase());
		broadcast(quitMessage);
	}

	public void kick(HostPlayer p) {
		PlayerKickEvent e = call(new PlayerKickEvent(p, "§e" + p.getName() + " left the game"));
		if (!e.isCancelled())
			quit(p, e.getLeaveMessage());
	}

	/** The player types /line. */
	public void command(HostPlayer p, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			p.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(p, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			p.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
	}

	public void fall(HostPlayer p, double damage) {
		hurt(p, new EntityDamageEvent(p, DamageCause.FALL, damage));
	}

	/** A mob of the type hits the player. */
	public void hit(HostPlayer p, EntityType type, double damage) {
		hurt(p, new EntityDamageByEntityEvent(HostEntity.create(type, p.getLocation()), p, DamageCause.ENTITY_ATTACK, damage));
	}

	private void hurt(HostPlayer p, EntityDamageEvent e) {
		if (!call(e).isCancelled())
			p.damage(e.getDamage());
	}

	public void eat(HostPlayer p, Material material) {
		call(new PlayerItemConsumeEvent(p, new ItemStack(material)));
	}

	/**
	 * The player lays out the 3x3 grid, row by row, AIR where empty, and then takes the result into
	 * the inventory, or leaves it there.
	 */
	public void craft(HostPlayer p, boolean take, Material... grid) {
		HostInventory table = new HostInventory(9);
		for (Recipe r : recipes)
			if (matches(r, grid))
				table.recipe = r;
		table.result = table.recipe == null ? null : table.recipe.getResult();
		InventoryView view = new InventoryView() {
			@Override
			public HostInventory getTopInventory() {
				return table;
			}

			@Override
			public HumanEntity getPlayer() {
				return p;
			}
		};
		call(new PrepareItemCraftEvent(table, view));
		if (!take || table.result == null || table.result.getType() == Material.AIR)
			return;
		call(new CraftItemEvent(table.recipe, view));
		if (table.result.getType() != Material.AIR)
			p.getInventory().addItem(table.result);
	}

	private static boolean matches(Recipe recipe, Material[] grid) {
		if (recipe instanceof ShapelessRecipe) {
			List<Material> need = new ArrayList<>(), have = new ArrayList<>();
			for (ItemStack i : ((ShapelessRecipe) recipe).getIngredientList())
				need.add(i.getType());
			for (Material m : grid)
				if (m != Material.AIR)
					have.add(m);
			Collections.sort(need);
			Collections.sort(have);
			return need.equals(have);
		}
		String[] shape = ((ShapedRecipe) recipe).getShape();
		Map<Character, ItemStack> ingredients = ((ShapedRecipe) recipe).getIngredientMap();
		int width = 0;
		for (String row : shape)
			width = Math.max(width, row.length());
		// the shape may stand anywhere in the grid where it fits
		for (int dy = 0; dy <= 3 - shape.length; dy++) {
			for (int dx = 0; dx <= 3 - width; dx++) {
				boolean match = true;
				for (int i = 0; i < 9; i++) {
					int row = i / 3 - dy, col = i % 3 - dx;
					char key = row >= 0 && row < shape.length && col >= 0 && col < shape[row].length() ? shape[row].charAt(col) : ' ';
					ItemStack need = ingredients.get(key);
					match &= grid[i] == (need == null ? Material.AIR : need.getType());
				}
				if (match)
					return true;
			}
		}
		return false;
	}

	/** The player right-clicks the block, or the air where block is null. */
	public void interact(HostPlayer p, Block block) {
		call(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
	}

	public void breakBlock(HostPlayer p, Block block) {
		if (!call(new BlockBreakEvent(block, p)).isCancelled())
			block.setType(Material.AIR);
	}

	/** The player kills a mob of the type. */
	public void kill(HostPlayer p, EntityType type) {
		HostEntity.Mob mob = HostEntity.create(type, p.getLocation());
		mob.killer = p;
		call(new EntityDeathEvent(mob, new ArrayList<>()));
	}

	public void spawn(EntityType type, Location loc) {
		world.spawnEntity(loc, type);
	}

	/** A mob of the type catches fire; true when it burns. */
	public boolean burn(EntityType type) {
		return !call(new EntityCombustEvent(HostEntity.create(type, world.getSpawnLocation()))).isCancelled();
	}

	/** True when the player gets into bed. */
	public boolean bed(HostPlayer p) {
		return !call(new PlayerBedEnterEvent(p)).isCancelled();
	}

	private static class Task implements BukkitTask {
		final Runnable task;
		long next;
		final long period;

		Task(Runnable task, long next, long period) {
			this.task = task;
			this.next = next;
			this.period = period;
		}
	}
}
