/*
 * Defines the medical kit and morphine items and registers the crafting recipes that produce them.
 * loadRecipes reads the items through the getters, so a setter must be called before it to change
 * what the recipes yield.
 */
package br.com.mivevik.zombie.items;

import br.com.mivevik.zombie.api.Extra;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class Items {

    private ItemStack MEDIKIT = Extra.add(Material.PAPER, 0, 1, "§cKit Medico", Arrays.asList("","§7Usado para curar","§7sangramento e fraturas"));
    private ItemStack MORFINA = Extra.add(Material.SLIME_BALL,0,1,"§aMorfina",Arrays.asList("","§7Usado para curar","§7infeccao viral"));

    public void loadRecipes(){

        ShapelessRecipe morphine = new ShapelessRecipe(getMORFINA());
        // Shapeless recipe: one potion, two sugar and one red mushroom in any slots give one
        // morphine.
        morphine.addIngredient(1,Material.POTION);
        morphine.addIngredient(2,Material.SUGAR);
        morphine.addIngredient(1,Material.RED_MUSHROOM);
        Bukkit.getServer().addRecipe(morphine);

        ShapedRecipe medikit = new ShapedRecipe(getMEDIKIT());
        // The grid is three rotten flesh on top; flesh, golden apple, flesh in the middle; and
        // three paper on the bottom.
        medikit.shape("CCC","CGC","PPP");
        medikit.setIngredient('C', Material.ROTTEN_FLESH);
        medikit.setIngredient('G',Material.GOLDEN_APPLE);
        medikit.setIngredient('P',Material.PAPER);
        Bukkit.getServer().addRecipe(medikit);
    }

    public ItemStack getMEDIKIT() {
        return MEDIKIT;
    }

    public void setMEDIKIT(ItemStack MEDIKIT) {
        this.MEDIKIT = MEDIKIT;
    }

    public ItemStack getMORFINA() {
        return MORFINA;
    }

    public void setMORFINA(ItemStack MORFINA) {
        this.MORFINA = MORFINA;
    }
}
