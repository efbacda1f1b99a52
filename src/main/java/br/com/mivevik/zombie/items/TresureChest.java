/*
 * Represents one treasure chest: spawnChest places it, randomType picks the loot table, and
 * randomItems fills the chest from that table. They must run in that order, because randomType
 * sets items only once a chest exists and randomItems draws from those items.
 */
package br.com.mivevik.zombie.items;

import br.com.mivevik.zombie.Main;
import br.com.mivevik.zombie.api.Extra;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;

public class TresureChest {

    private Location loc;
    private Chest chest;
    private List<ItemStack> items;

    public void randomType() {
        int normal = Main.plugin.config.getTRESURE_NCHANCE();
        int raro = Main.plugin.config.getTRESURE_RCHANCE();
        // A roll from 0 to 99 falls into a normal, rare or legendary band. With chances of 60 and
        // 30, rolls 0-59 are normal, 60-89 rare and 90-99 legendary.
        int random = new Random().nextInt(100);
        if (random < normal) {
            if (getChest() != null) {
                setItems(Main.plugin.config.getTRESURE_NORMAL());
            }
            return;
        }
        if (random >= normal && random < normal + raro) {
            if (getChest() != null) {
                setItems(Main.plugin.config.getTRESURE_RARE());
            }
            return;
        }
        if (random >= normal + raro) {
            if (getChest() != null) {
                setItems(Main.plugin.config.getTRESURE_LEGENDARY());
            }
            return;
        }
    }

    public void randomItems() {
        getChest().getBlockInventory().clear();
        List<ItemStack> items = new ArrayList<>();
        // The loop runs from 0 through the configured limit inclusive, so a limit of 3 draws 4
        // items, each picked at random with repeats allowed.
        for (int i = 0; i <= Main.plugin.config.getTRESURE_LIMIT(); i++) {
            int random = new Random().nextInt(getItems().size());
            items.add(getItems().get(random));
        }
        Extra.randomItem(getChest().getBlockInventory(), items);
    }

    public void spawnChest(World world, int radiusX, int radiusZ) {
        // Coordinates are drawn from 0 up to, but not including, radiusX, radiusZ and 30, and
        // nextInt requires each bound to be positive.
        int x = new Random().nextInt(radiusX);
        int z = new Random().nextInt(radiusZ);
        int y = new Random().nextInt(30);
        Location loc = new Location(world, x, y, z);
        // A chest that lands on bedrock is moved 10 blocks up instead.
        if (loc.getBlock().getType() == Material.BEDROCK) {
            loc.add(0, 10, 0);
        }
        loc.getBlock().setType(Material.CHEST);
        Chest c = (Chest) loc.getBlock().getState();
        setChest(c);
        setLoc(loc);
    }

    public Chest getChest() {
        return chest;
    }

    public void setChest(Chest chest) {
        this.chest = chest;
    }

    public Location getLoc() {
        return loc;
    }

    public void setLoc(Location loc) {
        this.loc = loc;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public void setItems(List<ItemStack> items) {
        this.items = items;
    }
}
