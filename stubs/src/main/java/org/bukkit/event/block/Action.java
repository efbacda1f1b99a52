// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
