// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();
	Location getSpawnLocation();
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	<T> void playEffect(Location location, Effect effect, T data);
	Item dropItemNaturally(Location location, ItemStack item);
	Entity spawnEntity(Location loc, EntityType type);
}
