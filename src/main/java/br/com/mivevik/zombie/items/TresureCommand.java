/*
 * Handles the treasure command: it points a player's compass at a nearby spawned treasure chest
 * and hands out a compass if the player has none. Players are rate-limited by the shared contdown
 * list, which the static update task clears every 120 seconds. Each player's found chest is
 * remembered in the static tresure map.
 */
package br.com.mivevik.zombie.items;

import br.com.mivevik.zombie.Main;
import br.com.mivevik.zombie.api.Extra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class TresureCommand implements CommandExecutor {

    public static HashMap<Player, Location> tresure = new HashMap<Player, Location>();
    public static List<Player> contdown = new ArrayList<Player>();


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        final Player p = (Player) sender;

        if (contdown.contains(p)) {
            p.sendMessage(Main.plugin.config.getTRESURE_CONTDOWN());
            return true;
        }
        // The cooldown starts before any check, so even a failed search blocks another attempt
        // until the next clear.
        contdown.add(p);
        if (Main.plugin.tresureSearch.getTresureSearchList().isEmpty()) {
            p.sendMessage(Main.plugin.config.getTRESURE_ERROR());
            return true;
        }
        // A player who already has a target is only re-pointed at it, and no new search is made.
        if (tresure.containsKey(p)) {
            p.sendMessage(Main.plugin.config.getTRESURE_SEARCH());
            p.setCompassTarget(tresure.get(p));
            return true;
        }
        List<Block> chests = Extra.getNearbyChest(p.getLocation(), 100);
        if (chests.isEmpty()) {
            p.sendMessage(Main.plugin.config.getTRESURE_ERROR());
            return true;
        }
        // Chest blocks returned for radius 100 are kept only if containsChest matches one spawned
        // by TresureSearch, and the first match wins.
        for (Block b : chests) {
            if (containsChest(b.getLocation()) == null) {
                continue;
            }
            p.sendMessage(Main.plugin.config.getTRESURE_SUCESS());
            tresure.put(p, b.getLocation());
            p.setCompassTarget(b.getLocation());

            // the player only gets a compass if none is in the inventory yet
            for (ItemStack item : p.getInventory().getContents()) {
                if (item == null) {
                    continue;
                }
                if (item.getType() == Material.COMPASS) {
                    return true;
                }
            }
            ItemStack item = Extra.add(Material.COMPASS, 0, 1, Main.plugin.config.getTRESURE_COMPASS());
            p.getWorld().dropItemNaturally(p.getLocation(), item);
            return true;
        }
        p.sendMessage(Main.plugin.config.getTRESURE_ERROR());
        // Unlike the other exits, returning false here lets Bukkit show the command's usage text.
        return false;
    }

    public TresureChest containsChest(Location loc) {
        for (TresureChest chest : Main.plugin.tresureSearch.getTresureSearchList()) {
            // Matching uses Location.equals, so the block's location must exactly equal the one
            // stored by spawnChest.
            if (chest.getLoc().equals(loc)) {
                return chest;
            }
        }
        return null;
    }

    public static void update() {
        new BukkitRunnable() {
            int tempo = 120;

            @Override
            public void run() {
                tempo--;

                // The clear happens for everyone at once, so a player's wait depends on where in
                // the 120-second cycle they used the command; one who used it at second 119 waits
                // just 1 second.
                if (tempo == 0) {
                    tempo = 120;
                    for (Player p : contdown) {
                        p.sendMessage(Main.plugin.config.getTRESURE_NOCONTDOWN());
                    }
                    contdown.clear();
                }
            }
        }.runTaskTimer(Main.plugin, 20, 20);
    }
}
