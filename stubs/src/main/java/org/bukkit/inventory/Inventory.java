// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.ListIterator;

public interface Inventory extends Iterable<ItemStack> {
	int getSize();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	ItemStack[] getContents();
	void remove(ItemStack item);
	void clear();
	@Override
	ListIterator<ItemStack> iterator();
}
