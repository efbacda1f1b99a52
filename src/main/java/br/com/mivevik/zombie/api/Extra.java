package br.com.mivevik.zombie.api;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Helpers shared by the plug-in: locations as text, items and loot tables, and number formats.
 */
public class Extra {

	/**
	 * The world's name, x, y, z, yaw and pitch joined by ';', e.g. world;10.5;64.0;-3.5;90.0;0.0.
	 */
	public static String serialize(Location loc) {
		return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";" + loc.getYaw() + ";"
				+ loc.getPitch();
	}

	public static Location deserialize(String s) {
		String[] partes = s.split(";");
		return new Location(Bukkit.getWorld(partes[0]), Double.parseDouble(partes[1]), Double.parseDouble(partes[2]),
				Double.parseDouble(partes[3]), Float.parseFloat(partes[4]), Float.parseFloat(partes[5]));
	}

	/**
	 * Reads the list at section.type.key, one item a line: MATERIAL AMOUNT, then any
	 * ENCHANTMENT:LEVEL pairs, e.g. IRON_SWORD 1 DAMAGE_ALL:2.
	 */
	public static List<ItemStack> getEnchantedItem(YamlConfiguration config, String section, String type, String key) {
		List<ItemStack> items = new ArrayList<>();
		for (String l : config.getStringList(section + "." + type + "." + key)) {
			String[] partes = l.trim().split(" +");
			ItemStack item = new ItemStack(Material.valueOf(partes[0]), Integer.parseInt(partes[1]));
			for (int i = 2; i < partes.length; i++) {
				String[] enchant = partes[i].split(":");
				item.addUnsafeEnchantment(Enchantment.getByName(enchant[0]), Integer.parseInt(enchant[1]));
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * Whole numbers without decimals, others with up to two: 3 gives 3, 150.5 gives 150.5.
	 */
	public static String formatMoney(double valor) {
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(valor);
	}

	public static String convertPercent(int valor) {
		return valor + "%";
	}

	public static ItemStack add(Material material, int data, int amount, String name, List<String> lore) {
		ItemStack item = new ItemStack(material, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack add(Material material, int data, int amount, String name) {
		return add(material, data, amount, name, null);
	}

	/**
	 * Each item goes into a random empty slot; items that find no empty slot are left out.
	 */
	public static void randomItem(Inventory inv, List<ItemStack> items) {
		Random random = new Random();
		for (ItemStack item : items) {
			List<Integer> vazios = new ArrayList<>();
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) == null)
					vazios.add(i);
			}
			if (vazios.isEmpty())
				return;
			inv.setItem(vazios.get(random.nextInt(vazios.size())), item);
		}
	}

	/**
	 * The chest blocks within radius of loc on each axis, heights outside 0-255 left out.
	 */
	public static List<Block> getNearbyChest(Location loc, int radius) {
		List<Block> baus = new ArrayList<>();
		for (int x = loc.getBlockX() - radius; x <= loc.getBlockX() + radius; x++) {
			for (int y = Math.max(0, loc.getBlockY() - radius); y <= Math.min(255, loc.getBlockY() + radius); y++) {
				for (int z = loc.getBlockZ() - radius; z <= loc.getBlockZ() + radius; z++) {
					Block b = loc.getWorld().getBlockAt(x, y, z);
					if (b.getType() == Material.CHEST)
						baus.add(b);
				}
			}
		}
		return baus;
	}
}
