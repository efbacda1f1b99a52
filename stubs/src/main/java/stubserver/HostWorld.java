// Stand-in for the Minecraft server's world, which no registry here serves (see README).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** One flat world named world: bedrock at y 0, air elsewhere unless set. */
public class HostWorld implements World {
	final HostServer server;
	private final Map<Long, Material> blocks = new HashMap<>();
	private final Map<Long, HostInventory> chests = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	HostWorld(HostServer server) {
		this.server = server;
	}

	/** One number for each block while x, y and z stay within a million of 0. */
	private static long key(int x, int y, int z) {
		return ((long) x << 42) + ((long) y << 21) + z;
	}

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public Location getSpawnLocation() {
		return new Location(this, 0.5, 1, 0.5);
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new HostBlock(x, y, z);
	}

	@Override
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** Nothing is drawn here. */
	@Override
	public <T> void playEffect(Location location, Effect effect, T data) {
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		HostEntity.DroppedItem drop = new HostEntity.DroppedItem(location, item.clone());
		entities.add(drop);
		return drop;
	}

	@Override
	public Entity spawnEntity(Location loc, EntityType type) {
		HostEntity.Mob mob = HostEntity.create(type, loc);
		if (!server.call(new EntitySpawnEvent(mob)).isCancelled())
			entities.add(mob);
		return mob;
	}

	/** A block, and its state; a chest keeps its inventory while the block stays a chest. */
	class HostBlock implements Block, Chest {
		private final int x, y, z;

		HostBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
		public Material getType() {
			return blocks.getOrDefault(key(x, y, z), y == 0 ? Material.BEDROCK : Material.AIR);
		}

		@Override
		public void setType(Material type) {
			blocks.put(key(x, y, z), type);
			if (type != Material.CHEST)
				chests.remove(key(x, y, z));
		}

		@Override
		public BlockState getState() {
			return this;
		}

		@Override
		public Location getLocation() {
			return new Location(HostWorld.this, x, y, z);
		}

		@Override
		public Inventory getBlockInventory() {
			return chests.computeIfAbsent(key(x, y, z), k -> new HostInventory(27));
		}

		@Override
		public Inventory getInventory() {
			return getBlockInventory();
		}
	}
}
