// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack output;
	private final List<ItemStack> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		output = result.clone();
	}

	/**
	 * No cap here, while Bukkit throws once a recipe would pass nine ingredients.
	 */
	public ShapelessRecipe addIngredient(int count, Material ingredient) {
		for (int i = 0; i < count; i++)
			ingredients.add(new ItemStack(ingredient));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		return new ArrayList<>(ingredients);
	}

	@Override
	public ItemStack getResult() {
		return output.clone();
	}
}
