/*
 * Spawns treasure chests on a timer and keeps them in the list that TresureCommand searches. start
 * copies the limit, world, area and interval from the config, then launches the timer. Each cycle
 * adds a new chest while the list is below the limit. save writes the listed chests' locations to
 * tresures.yml.
 */
package br.com.mivevik.zombie.items;

import br.com.mivevik.zombie.Main;
import br.com.mivevik.zombie.api.Extra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TresureSearch {

    private List<TresureChest> tresureSearchList;

    private int limit;
    private int time;
    private World world;
    private int zMax;
    private int xMax;

    public TresureSearch() {
        setTresureSearchList(new ArrayList<TresureChest>());
    }

    public void start() {
        setLimit(Main.plugin.config.getTRESURE_LIMIT());
        setWorld(Main.plugin.config.getTRESURE_WORLD());
        setxMax(Main.plugin.config.getTRESURE_X());
        setzMax(Main.plugin.config.getTRESURE_Z());
        // The config interval is in minutes and the timer counts seconds, so 5 becomes 300.
        setTime(Main.plugin.config.getTRESURE_TIME()*60);
        update();
    }

    public void update() {
        new BukkitRunnable() {
            // This counter shadows the field and is reloaded from getTime after each cycle. It is
            // checked only for exactly zero, so the interval must be set above zero before update
            // runs.
            int time = getTime();
            @Override
            public void run() {
                time--;
                if (time==0) {
                    // Once the list holds limit chests, no more spawn. The same config limit also
                    // sets how many items TresureChest draws.
                    if (getTresureSearchList().size() < limit) {
                        TresureChest chest = new TresureChest();
                        chest.spawnChest(world, xMax, zMax);
                        chest.randomType();
                        chest.randomItems();
                        tresureSearchList.add(chest);
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.sendMessage(Main.plugin.config.getTRESURE_SPAWN());
                        }
                    }
                    time = getTime();
                }
            }
        }.runTaskTimer(Main.plugin, 20, 20);
    }


    public void save() {
        // With an empty list nothing is written, so the file keeps whatever it held before.
        if (!getTresureSearchList().isEmpty()) {
            File file = new File(Main.plugin.getDataFolder(), "tresures.yml");
            YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            List<String> locs = new ArrayList<String>();
            for (TresureChest t : getTresureSearchList()) {
                if (t.getLoc() != null) {
                    locs.add(Extra.serialize(t.getLoc()));
                }
            }
            // Clearing the key and then setting it replaces the previous list. Chests without a
            // location are left out.
            cfg.set("Tresures", null);
            cfg.set("Tresures", locs);
            try {
                cfg.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<TresureChest> getTresureSearchList() {
        return tresureSearchList;
    }

    public void setTresureSearchList(List<TresureChest> tresureSearchList) {
        this.tresureSearchList = tresureSearchList;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public int getzMax() {
        return zMax;
    }

    public void setzMax(int zMax) {
        this.zMax = zMax;
    }

    public int getxMax() {
        return xMax;
    }

    public void setxMax(int xMax) {
        this.xMax = xMax;
    }
}
