// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private Meta meta = new Meta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return !meta.equals(new Meta());
	}

	/**
	 * Never gives null here, while Bukkit gives null for AIR.
	 */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	/**
	 * Always returns true and needs this stub's own meta class, so null fails here, while Bukkit
	 * takes null and clears the meta.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		meta.enchants.put(ench, level);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(meta.enchants);
	}

	/** Type, data and meta, leaving out the amount. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability && meta.equals(stack.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack item = new ItemStack(type, amount, durability);
		item.meta = meta.copy();
		return item;
	}

	/**
	 * Prints just the amount and type, such as "3 STONE", while Bukkit's text is ItemStack{STONE x
	 * 3} followed by the meta.
	 */
	@Override
	public String toString() {
		return amount + " " + type;
	}

	private static class Meta implements ItemMeta {
		private String displayName;
		private List<String> lore;
		private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		Meta copy() {
			Meta m = new Meta();
			m.displayName = displayName;
			m.setLore(lore);
			m.enchants.putAll(enchants);
			return m;
		}

		@Override
		public boolean equals(Object o) {
			Meta m = (Meta) o;
			return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants);
		}

		@Override
		public int hashCode() {
			return Objects.hash(displayName, lore, enchants);
		}
	}
}
