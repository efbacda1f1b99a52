// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();
	void setType(Material type);
	BlockState getState();
	Location getLocation();
}
