// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, PIG_ZOMBIE, SKELETON, CREEPER, SPIDER, CAVE_SPIDER, ENDERMAN, SLIME, WITCH, COW, CHICKEN, PIG, SHEEP
}
