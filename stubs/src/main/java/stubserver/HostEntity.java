// Stand-in for the Minecraft server's entities, which no registry here serves (see README).
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An entity where it stands; Mob, its living kind, and the mobs as one small class each. */
public class HostEntity implements Entity {
	Location location;
	UUID id = UUID.randomUUID();

	static Location copy(Location l) {
		return new Location(l.getWorld(), l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
	}

	@Override
	public Location getLocation() {
		return copy(location);
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	/**
	 * Always returns true, while Bukkit returns false for a dead entity or one carrying a
	 * passenger.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = copy(location);
		return true;
	}

	long now() {
		return ((HostWorld) getWorld()).server.tick;
	}

	static class DroppedItem extends HostEntity implements Item {
		final ItemStack stack;

		DroppedItem(Location location, ItemStack stack) {
			this.location = copy(location);
			this.stack = stack;
		}

		@Override
		public ItemStack getItemStack() {
			return stack;
		}
	}

	public static class Mob extends HostEntity implements LivingEntity {
		EntityType type;
		public double health = 20;
		final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
		/** The tick at which each effect ends. */
		final Map<PotionEffectType, Long> ends = new HashMap<>();
		Player killer;

		/**
		 * Only lowers health, while Bukkit's damage also fires a damage event and kills the entity
		 * at zero health.
		 */
		@Override
		public void damage(double amount) {
			health -= amount;
		}

		/**
		 * Always replaces an effect of the same type and returns true, while Bukkit 1.8 without
		 * force keeps an existing effect of that type and returns false.
		 */
		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			effects.put(effect.getType(), effect);
			ends.put(effect.getType(), now() + effect.getDuration());
			return true;
		}

		/** The effects that have not run out yet. */
		public Map<PotionEffectType, PotionEffect> getActiveEffects() {
			effects.keySet().removeIf(t -> ends.get(t) <= now());
			return effects;
		}

		@Override
		public Player getKiller() {
			return killer;
		}
	}

	static class ZombieMob extends Mob implements Zombie {}
	static class PigZombieMob extends ZombieMob implements PigZombie {}
	static class SkeletonMob extends Mob implements Skeleton {}
	static class CreeperMob extends Mob implements Creeper {}
	static class SpiderMob extends Mob implements Spider {}
	static class CaveSpiderMob extends SpiderMob implements CaveSpider {}
	static class EndermanMob extends Mob implements Enderman {}
	static class SlimeMob extends Mob implements Slime {}
	static class WitchMob extends Mob implements Witch {}
	static class CowMob extends Mob implements Cow {}
	static class ChickenMob extends Mob implements Chicken {}
	static class PigMob extends Mob implements Pig {}
	static class SheepMob extends Mob implements Sheep {}

	static Mob create(EntityType type, Location location) {
		Mob mob;
		switch (type) {
		case ZOMBIE: mob = new ZombieMob(); break;
		case PIG_ZOMBIE: mob = new PigZombieMob(); break;
		case SKELETON: mob = new SkeletonMob(); break;
		case CREEPER: mob = new CreeperMob(); break;
		case SPIDER: mob = new SpiderMob(); break;
		case CAVE_SPIDER: mob = new CaveSpiderMob(); break;
		case ENDERMAN: mob = new EndermanMob(); break;
		case SLIME: mob = new SlimeMob(); break;
		case WITCH: mob = new WitchMob(); break;
		case COW: mob = new CowMob(); break;
		case CHICKEN: mob = new ChickenMob(); break;
		case PIG: mob = new PigMob(); break;
		default: mob = new SheepMob();
		}
		mob.type = type;
		mob.location = copy(location);
		return mob;
	}
}
