/*
 * Runs the survival damage loop. A repeating task ticks once a second and, on its own counters,
 * hurts injured players every 6 seconds, hurts infected players every 3 seconds, and drains thirst
 * from all online survival players every 20 seconds. Other code fills the injured and infected
 * lists through the getters. Thirst is read from and written to each player's PData.
 */
package br.com.mivevik.zombie.game;

import br.com.mivevik.zombie.Main;
import br.com.mivevik.zombie.data.PData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Mecanics {

    private List<Player> infecteds = new ArrayList<>();
    private HashMap<Player, Integer> damageTime = new HashMap<>();

    private List<Player> machucados = new ArrayList<>();

    public Mecanics() {
        // Constructing the object starts the task, so each new Mecanics adds another timer.
        update();
    }

    public void update() {
        new BukkitRunnable() {

            int timeinfect = 0;
            int machu = 0;

            int sede=0;

            @Override
            public void run() {
                timeinfect++;
                machu++;
                sede++;

                // Each counter resets only at its exact target, so the counters run independently;
                // at second 6, both the injury and the infection damage fire.
                if (machu == 6) {
                    machucadoDano();
                    machu = 0;
                }
                if (timeinfect == 3) {
                    infectedDamage();
                    timeinfect = 0;
                }

                if(sede == 20){
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                            PData data = Main.plugin.config.getDatas().get(p);

                            // Below 20 thirst, a player loses an extra 3 points and takes 10
                            // damage before the normal drain below.
                            if (data.getSede() < 20) {
                                data.setSede(data.getSede() - 3);
                                p.damage(10);
                            }

                            // Sprinting costs 3 points and walking costs 1, raised by 3 or 2
                            // respectively when the player is injured or infected. For example,
                            // starting at 25, an infected sprinter drops to 19 and a healthy
                            // walker to 24.
                            if (p.isSprinting()) {
                                int valor = 0;
                                if (data.isMachucado() || data.isInfectado()) {
                                    valor = valor + 3;
                                }
                                valor = valor + 3;

                                data.setSede(data.getSede() - valor);
                                if (data.getSede() <= 0) {
                                    // A damage of 1E11 far exceeds normal health, so reaching zero
                                    // thirst kills the player.
                                    p.damage(1E11);
                                }
                            } else {
                                int valor = 0;
                                if (data.isMachucado() || data.isInfectado()) {
                                    valor = valor + 2;
                                }
                                valor = valor + 1;

                                data.setSede(data.getSede() - valor);
                                if (data.getSede() <= 0) {
                                    p.damage(1E11);
                                }
                            }
                        }
                    }
                    sede = 0;
                }
            }
        }.runTaskTimer(Main.plugin,20,20);
    }

    public void machucadoDano() {
        for (Player p : machucados) {
            if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                p.damage(0.5);
                p.getWorld().playEffect(p.getLocation(),Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
                // Slowness lasts 100 ticks (5 seconds) at amplifier 1, just under the 6-second gap
                // between calls.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,100,1));
            }
        }
    }

    public void infectedDamage() {
        for (Player p : infecteds) {
            if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                p.damage(0.6);
                p.getWorld().playEffect(p.getLocation(),Effect.STEP_SOUND, Material.EMERALD_BLOCK);
                // This runs every 3 seconds, so the 100-tick slowness and the 120-tick nausea both
                // outlast the interval between calls.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,100,1));
                p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION,120,1));
            }
        }
    }

    public HashMap<Player, Integer> getDamageTime() {
        return damageTime;
    }

    public void setDamageTime(HashMap<Player, Integer> damageTime) {
        this.damageTime = damageTime;
    }

    public List<Player> getInfecteds() {
        return infecteds;
    }

    public void setInfecteds(List<Player> infecteds) {
        this.infecteds = infecteds;
    }

    public List<Player> getMachucados() {
        return machucados;
    }

    public void setMachucados(List<Player> machucados) {
        this.machucados = machucados;
    }
}
