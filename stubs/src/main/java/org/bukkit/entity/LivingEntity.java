// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
	void damage(double amount);
	boolean addPotionEffect(PotionEffect effect);
	Player getKiller();
}
