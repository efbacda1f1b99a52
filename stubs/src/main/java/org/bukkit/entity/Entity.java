// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();
	World getWorld();
	UUID getUniqueId();
	boolean teleport(Location location);
}
