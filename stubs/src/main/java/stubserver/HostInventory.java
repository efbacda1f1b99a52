// Stand-in for the Minecraft server's inventories, which no registry here serves (see README).
package stubserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;

/**
 * Slots holding copies of what is put in them, stacks of up to 64; a player's has four armour slots, boots
 * first, and a crafting grid has a recipe and a result.
 */
public class HostInventory implements PlayerInventory, CraftingInventory {
	private final ItemStack[] items;
	public final ItemStack[] armor = new ItemStack[4];
	Recipe recipe;
	ItemStack result;

	HostInventory(int size) {
		items = new ItemStack[size];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	/** Fills similar stacks first, then empty slots; what finds no room is given back. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < add.length; n++) {
			int amount = add[n].getAmount();
			for (int i = 0; i < items.length * 2 && amount > 0; i++) {
				int slot = i % items.length;
				if (i < items.length ? add[n].isSimilar(items[slot]) : items[slot] == null) {
					if (items[slot] == null) {
						items[slot] = add[n].clone();
						items[slot].setAmount(0);
					}
					int moved = Math.min(amount, 64 - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					amount -= moved;
				}
			}
			if (amount > 0) {
				left.put(n, add[n].clone());
				left.get(n).setAmount(amount);
			}
		}
		return left;
	}

	@Override
	public ItemStack[] getContents() {
		return items.clone();
	}

	/** Removes every stack equal to the item, its amount included. */
	@Override
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++)
			if (item.equals(items[i]))
				items[i] = null;
	}

	@Override
	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	@Override
	public void clear() {
		Arrays.fill(items, null);
		Arrays.fill(armor, null);
	}

	@Override
	public ListIterator<ItemStack> iterator() {
		return Arrays.asList(items).listIterator();
	}

	@Override
	public Recipe getRecipe() {
		return recipe;
	}

	@Override
	public void setResult(ItemStack newResult) {
		result = newResult;
	}
}
