// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/** A player takes the result out of a crafting grid. */
public class CraftItemEvent extends Event {
	private final Recipe recipe;
	private final InventoryView view;

	public CraftItemEvent(Recipe recipe, InventoryView what) {
		this.recipe = recipe;
		this.view = what;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public CraftingInventory getInventory() {
		return (CraftingInventory) view.getTopInventory();
	}

	public InventoryView getView() {
		return view;
	}
}
