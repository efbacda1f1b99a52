// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
	private static final Map<String, Enchantment> byName = new HashMap<>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL") {};
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL") {};
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY") {};
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE") {};

	private final String name;

	protected Enchantment(String name) {
		this.name = name;
		byName.put(name, this);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the four names above resolve here; Bukkit also knows others, such as FIRE_ASPECT.
	 */
	public static Enchantment getByName(String name) {
		return byName.get(name);
	}
}
