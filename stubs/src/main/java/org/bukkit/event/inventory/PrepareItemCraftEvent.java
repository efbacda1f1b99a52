// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory inventory;
	private final InventoryView view;

	/**
	 * Unlike Bukkit's constructor, this takes no repair flag, and the event has no isRepair.
	 */
	public PrepareItemCraftEvent(CraftingInventory what, InventoryView view) {
		this.inventory = what;
		this.view = view;
	}

	public Recipe getRecipe() {
		return inventory.getRecipe();
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public InventoryView getView() {
		return view;
	}
}
