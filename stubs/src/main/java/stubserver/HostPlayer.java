// Stand-in for the Minecraft server's players, which no registry here serves (see README).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/** A player: health 20, a survival player by default, whose first slot is the item in hand. */
public class HostPlayer extends HostEntity.Mob implements Player {
	private final HostServer server;
	private final String name;
	private final boolean op;
	final HostInventory inventory = new HostInventory(36);
	/** Every message the player was sent, in order. */
	public final List<String> messages = new ArrayList<>();
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean sprinting;
	public Location compassTarget;
	public HostScoreboard scoreboard;

	HostPlayer(HostServer server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
		// the UUID that an offline-mode server gives the name
		id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		location = server.world.getSpawnLocation();
		compassTarget = server.world.getSpawnLocation();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		server.out.accept("[" + name + "] " + message);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public HostInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	/** No inventory window is ever open here. */
	@Override
	public void closeInventory() {
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public boolean isSprinting() {
		return sprinting;
	}

	@Override
	public void setCompassTarget(Location loc) {
		compassTarget = loc;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = (HostScoreboard) scoreboard;
	}

	/**
	 * Creative players take no damage. Health down to 0 is death: the inventory and armour go to
	 * the event as drops, then are emptied.
	 */
	@Override
	public void damage(double amount) {
		if (health <= 0 || gameMode == GameMode.CREATIVE)
			return;
		health = Math.max(0, health - amount);
		if (health > 0)
			return;
		Location at = getLocation();
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : inventory)
			if (item != null)
				drops.add(item);
		for (ItemStack item : inventory.armor)
			if (item != null)
				drops.add(item);
		PlayerDeathEvent e = server.call(new PlayerDeathEvent(this, drops, name + " died"));
		server.broadcast(e.getDeathMessage());
		inventory.clear();
		effects.clear();
		for (ItemStack item : drops)
			server.world.dropItemNaturally(at, item);
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void respawn() {
				if (health <= 0) {
					health = 20;
					teleport(server.world.getSpawnLocation());
				}
			}
		};
	}
}
