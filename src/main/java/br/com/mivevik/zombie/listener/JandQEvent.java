/*
 * Runs the survival rules of a zombie game mode as one set of Bukkit event handlers, keyed by the
 * Player object. Joining loads the player's PData into the map that most other handlers read
 * through plugin.config.getDatas(), and leaving saves and drops it. Zombie hits and falls put
 * players in the mecanics infected and injured lists and set matching PData flags, while medkit
 * and morphine items clear them. Food raises thirst, zombie kills pay money, and crafting those
 * two items charges it. Hostile mobs and some passive ones are swapped for zombies, and treasure
 * chests are found by breaking or right-clicking them.
 */
package br.com.mivevik.zombie.listener;

import static br.com.mivevik.zombie.Main.plugin;

import br.com.mivevik.zombie.api.Extra;
import br.com.mivevik.zombie.data.PData;
import br.com.mivevik.zombie.items.TresureChest;
import br.com.mivevik.zombie.items.TresureCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JandQEvent implements Listener {
	
	/**
	 * Sends the joining player to the lobby with no join message.
	 */
	@EventHandler
	public void event(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		e.setJoinMessage(null);
		// Must run before anything else for this player, since most other handlers fetch the PData
		// from getDatas() by player.
		plugin.config.loadPlayerData(p);
		plugin.config.setPlayerScoreLobby(p);
		p.teleport(plugin.config.getLobby());
	}
	
	@EventHandler
	public void event(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		e.setQuitMessage(null);
		// The containsKey guard stops a second save when a kick and a quit both fire for the same
		// player, because the first one already removed the entries.
		if(plugin.config.getScorePlayer().containsKey(p)) {
			plugin.config.getScorePlayer().remove(p);
			// Saved before removal, because once the entry is gone the data can no longer be
			// reached through the map.
			plugin.config.getDatas().get(p).save();
			plugin.config.getDatas().remove(p);
		}
	}
	
	/**
	 * Does the same cleanup as the quit handler, for players removed by a kick.
	 */
	@EventHandler
	public void event(PlayerKickEvent e) {
		Player p = e.getPlayer();
		e.setLeaveMessage(null);
		if(plugin.config.getScorePlayer().containsKey(p)) {
			plugin.config.getScorePlayer().remove(p);
			plugin.config.getDatas().get(p).save();
			plugin.config.getDatas().remove(p);
		}
	}
	
	/**
	 * Each consumable raises sede by a fixed amount, capped at 100, so 80 plus 30 from a potion
	 * gives 100, not 110.
	 */
	@EventHandler
	public void event(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		// The potion and soup checks compare the whole stack with a new one-item stack of that
		// material, so any other data or meta fails the match; the apple, carrot and melon checks
		// look only at the type.
		if(e.getItem().equals(new ItemStack(Material.POTION))) {
			PData data = plugin.config.getDatas().get(p);
			if(data.getSede() + 30 > 100) {
				data.setSede(100);
			}else
				data.setSede(data.getSede() + 30);
		}
		if(e.getItem().equals(new ItemStack(Material.MUSHROOM_SOUP))) {
			PData data = plugin.config.getDatas().get(p);
			if(data.getSede() + 5 > 100) {
				data.setSede(100);
			}else
				data.setSede(data.getSede() + 5);
		}
		if(e.getItem().getType().equals(Material.APPLE)) {
			PData data = plugin.config.getDatas().get(p);
			if(data.getSede() + 10 > 100) {
				data.setSede(100);
			}else
				data.setSede(data.getSede() + 10);
		}
		
		if(e.getItem().getType().equals(Material.CARROT)) {
			PData data = plugin.config.getDatas().get(p);
			if(data.getSede() + 5 > 100) {
				data.setSede(100);
			}else
				data.setSede(data.getSede() + 5);
		}
		if(e.getItem().getType().equals(Material.MELON)) {
			PData data = plugin.config.getDatas().get(p);
			if(data.getSede() + 5 > 100) {
				data.setSede(100);
			}else
				data.setSede(data.getSede() + 5);
		}
	}
	
	/**
	 * A player hit by a zombie or pig zombie becomes infected with a 61 in 100 chance, since
	 * nextInt(100) gives 0 to 99 and 0 to 60 pass.
	 */
	@EventHandler
	public void event(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Zombie) {
			Player p = (Player) e.getEntity();
			int random = new Random().nextInt(100);
			if(random <= 60) {
				// Checking the list first keeps a player from being added twice and from getting
				// the message on every hit.
				if(!plugin.mecanics.getInfecteds().contains(p)) {
					plugin.mecanics.getInfecteds().add(p);
					p.sendMessage(plugin.config.getINFECTADO());
					PData data = plugin.config.getDatas().get(p);
					data.setInfectado(true);
				}
			}
		}
		if(e.getEntity() instanceof Player && e.getDamager() instanceof PigZombie) {
			Player p = (Player) e.getEntity();
			int random = new Random().nextInt(100);
			if(random <= 60) {
				if(!plugin.mecanics.getInfecteds().contains(p)) {
					plugin.mecanics.getInfecteds().add(p);
					p.sendMessage(plugin.config.getINFECTADO());
					PData data = plugin.config.getDatas().get(p);
					data.setInfectado(true);
				}
			}
		}
	}
	
	@EventHandler
	public void event(PlayerBedEnterEvent e) {
		e.setCancelled(true);
	}
	
	/**
	 * Only survival-mode fall damage counts: a fall of 6 or more damage always injures, and a
	 * smaller fall injures with a 40 in 100 chance (rolls 60 to 99).
	 */
	@EventHandler
	public void event(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(p.getGameMode().equals(GameMode.SURVIVAL)) {
				if(e.getCause() == EntityDamageEvent.DamageCause.FALL) {
					if(e.getDamage() >= 6) {
						if(!plugin.mecanics.getMachucados().contains(p)) {
							plugin.mecanics.getMachucados().add(p);
							p.sendMessage(plugin.config.getFERIDO());
							PData data = plugin.config.getDatas().get(p);
							data.setMachucado(true);
						}
					}else {
						if(!plugin.mecanics.getMachucados().contains(p)) {
							int random = new Random().nextInt(100);
							if(random >= 60) {
								PData data = plugin.config.getDatas().get(p);
								data.setMachucado(true);
								plugin.mecanics.getMachucados().add(p);
								p.sendMessage(plugin.config.getFERIDO());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Does a linear search of the treasure list for a chest at exactly this location, returning
	 * null when none matches.
	 */
	public TresureChest containsChest(Location loc) {
		for(TresureChest chest : plugin.tresureSearch.getTresureSearchList()) {
			if(chest.getLoc().equals(loc))
				return chest;
		}
		return null;
	}
	
	/**
	 * Breaking a listed chest counts as finding it: the chest leaves the list and the finder's
	 * compass points back to the lobby.
	 */
	@EventHandler
	public void event(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(e.getBlock().getType() == Material.CHEST) {
			if(containsChest(e.getBlock().getLocation()) != null) {
				// The tracked target is cleared only when it is this chest, so a player who finds
				// a chest meant for someone else keeps their own target.
				if(TresureCommand.tresure.containsKey(p) && TresureCommand.tresure.get(p).equals(e.getBlock().getLocation())) {
					TresureCommand.tresure.remove(p);
				}
				plugin.tresureSearch.getTresureSearchList().remove(containsChest(e.getBlock().getLocation()));
				p.sendMessage(plugin.config.getTRESURE_OPEN());
				p.setCompassTarget(plugin.config.getLobby());
			}
		}
	}
	
	/**
	 * Right-clicking a treasure chest is handled like breaking one, and then the held item is
	 * checked for medkit or morphine use.
	 */
	@EventHandler
	public void event(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(e.getClickedBlock().getType().equals(Material.CHEST)) {
				if(containsChest(e.getClickedBlock().getLocation()) != null) {
					if(TresureCommand.tresure.containsKey(p) && TresureCommand.tresure.get(p).equals(e.getClickedBlock().getLocation())) {
						TresureCommand.tresure.remove(p);
					}
					plugin.tresureSearch.getTresureSearchList().remove(containsChest(e.getClickedBlock().getLocation()));
					p.sendMessage(plugin.config.getTRESURE_OPEN());
					p.setCompassTarget(plugin.config.getLobby());
				}
			}
		}
		
		
		// Returns early on an empty hand or an item without meta, since both special items are
		// compared with isSimilar against stacks from plugin.items.
		if(p.getItemInHand() == null)
			return;
		if(!p.getItemInHand().hasItemMeta())
			return;
		ItemStack item = p.getItemInHand();
		// A medkit is used only while the PData says infected; otherwise nothing is taken and the
		// event goes on.
		if(item.isSimilar(plugin.items.getMEDIKIT())) {
			PData data = plugin.config.getDatas().get(p);
			if(data.isInfectado()) {
				// With more than one in the stack the amount drops by one; the last one removes
				// the stack from the inventory.
				if(item.getAmount() > 1) {
					item.setAmount(item.getAmount() -1);
					plugin.mecanics.getInfecteds().remove(p);
					p.sendMessage(plugin.config.getKIT_USADO());
					data.setInfectado(false);
					return;
				}else {
					data.setInfectado(false);
					p.getInventory().remove(item);
					plugin.mecanics.getInfecteds().remove(p);
					p.sendMessage(plugin.config.getKIT_USADO());
					return;
				}
			}
			
		}
		
		// Morphine follows the same rules as the medkit, but for the injured flag and list.
		if(item.isSimilar(plugin.items.getMORFINA())) {
			PData data = plugin.config.getDatas().get(p);
			if(data.isMachucado()) {
				if(item.getAmount() > 1) {
					item.setAmount(item.getAmount() -1);
					plugin.mecanics.getMachucados().remove(p);
					p.sendMessage(plugin.config.getMORFINA_USADA());
					data.setMachucado(false);
					return;
				}else {
					data.setMachucado(false);
					p.getInventory().remove(item);
					plugin.mecanics.getMachucados().remove(p);
					p.sendMessage(plugin.config.getMORFINA_USADA());
					return;
				}
			}
		}
	}
	@EventHandler
	public void onCraft(CraftItemEvent e) {
	  // no recipe matches the current grid
	  if(e.getRecipe() == null)
		  return;
	  // The recipe result is compared with equals, so amount and meta must match the item from
	  // plugin.items, not just the type.
	  if(e.getRecipe().getResult().equals(plugin.items.getMORFINA())){
		  Player p = (Player) e.getView().getPlayer();
		  PData data = plugin.config.getDatas().get(p);
		  // The price is charged when the result is taken; with too little balance the result
		  // slot is emptied and the grid closed so nothing can be taken.
		  if(data.getSaldo() >= plugin.config.getMORFINA_VALOR()) {
			  data.setSaldo(data.getSaldo() - plugin.config.getMORFINA_VALOR());
			  p.sendMessage(plugin.config.getCOMPRA());
			  return;
		  }else {
			  // Setting the result to air before closing makes sure no item is handed out when the
			  // balance is short.
			  e.getInventory().setResult(new ItemStack(Material.AIR));
			  p.sendMessage(plugin.config.getMOEDAS_INSUFICIENTE().replace("<valor>", Extra.formatMoney(plugin.config.getMORFINA_VALOR())));
			  p.closeInventory();
		  }
	  }
	  // Same charge-or-block logic as morphine, priced at getKIT_VALOR().
	  if(e.getRecipe().getResult().equals(plugin.items.getMEDIKIT())){
		  Player p = (Player) e.getView().getPlayer();
		  PData data = plugin.config.getDatas().get(p);
		  if(data.getSaldo() >= plugin.config.getKIT_VALOR()) {
			  data.setSaldo(data.getSaldo() - plugin.config.getKIT_VALOR());
			  p.sendMessage(plugin.config.getCOMPRA());
			  return;
		  }else {
			  e.getInventory().setResult(new ItemStack(Material.AIR));
			  p.sendMessage(plugin.config.getMOEDAS_INSUFICIENTE().replace("<valor>", Extra.formatMoney(plugin.config.getKIT_VALOR())));
			  p.closeInventory();
		  }
	  }
	}
	
	/**
	 * Each zombie killed by a player adds one kill and 0.5 to the balance; deaths from other
	 * causes give nothing.
	 */
	@EventHandler
	public void event(EntityDeathEvent e) {
		if(e.getEntity() instanceof Zombie) {
			if(e.getEntity().getKiller() instanceof Player) {
				Player p = e.getEntity().getKiller();
				PData data = plugin.config.getDatas().get(p);
				data.setAbates(data.getAbates() + 1);
				data.setSaldo(data.getSaldo() + .5);
			}
		}
	}
	
	@EventHandler
	public void event(PlayerDeathEvent e) {
		Player p = e.getEntity();
		PData data = plugin.config.getDatas().get(p);
		// Thirst is reset to full so the player does not come back already thirsty.
		data.setSede(100);
		for(Player global : Bukkit.getOnlinePlayers()) {
			// The infected flag is read here before it is cleared below, which picks the infected
			// death message; moving the reset above this loop would always send the plain one.
			if(data.isInfectado()) {
				global.sendMessage(plugin.config.getMORREU_INFECTADO().replace("<player>", p.getName()));
			}else {
				global.sendMessage(plugin.config.getMORREU().replace("<player>", p.getName()));
			}
		}
		data.setInfectado(false);
		data.setMachucado(false);
		plugin.mecanics.getInfecteds().remove(p);
		plugin.mecanics.getMachucados().remove(p);
		e.setDeathMessage(null);
		e.getDrops().clear();
		// A chest replaces whatever block is at the death location, and its state is read right
		// after so items can be put into it.
		p.getLocation().getWorld().getBlockAt(p.getLocation()).setType(Material.CHEST);
		Chest chest = (Chest) p.getLocation().getBlock().getState();
		
		// Items and armour are copied into the chest before respawn and teleport, and the drops
		// were cleared above, so only what finds no room in the chest is dropped on the ground.
		List<ItemStack> itens = new ArrayList<>(Arrays.asList(p.getInventory().getContents()));
		itens.addAll(Arrays.asList(p.getInventory().getArmorContents()));
		for(ItemStack item : itens) {
			// empty slots come back as null, empty armour slots as air
			if(item != null && item.getType() != Material.AIR)
				for(ItemStack resto : chest.getInventory().addItem(item).values())
					p.getWorld().dropItemNaturally(p.getLocation(), resto);
		}
		// Forces respawn with no death screen, then sends the player to the lobby.
		p.spigot().respawn();
		p.teleport(plugin.config.getLobby());
	}
	/**
	 * Zombies never burn, so sunlight and any other fire source leave them alive.
	 */
	@EventHandler
	public void onEntityCombust(EntityCombustEvent event) {
		if(event.getEntity() instanceof Zombie)
			event.setCancelled(true);
	}
	/**
	 * Each listed hostile mob is cancelled and replaced by a group of zombies; cows, chickens,
	 * pigs and sheep are replaced with a 51 in 100 chance (rolls 0 to 50).
	 */
	@EventHandler
	public void event(EntitySpawnEvent e) {
		if(e.getEntity() instanceof Skeleton) {
			e.setCancelled(true);
			randomZombie(e.getLocation());
			return;
		}
		if(e.getEntity() instanceof Creeper) {
			randomZombie(e.getLocation());
			e.setCancelled(true);
		}
		if(e.getEntity() instanceof Spider) {
			randomZombie(e.getLocation());
			e.setCancelled(true);
		}
		if(e.getEntity() instanceof CaveSpider) {
			randomZombie(e.getLocation());
			e.setCancelled(true);
		}
		if(e.getEntity() instanceof Enderman) {
			randomZombie(e.getLocation());
			e.setCancelled(true);
		}
		if(e.getEntity() instanceof Slime) {
			randomZombie(e.getLocation());
			e.setCancelled(true);
		}
		if(e.getEntity() instanceof Witch) {
			randomZombie(e.getLocation());
			e.setCancelled(true);
		}
		if(e.getEntity() instanceof Cow) {
			int chance = new Random().nextInt(100);
			if(chance <= 50) {
				e.setCancelled(true);
				randomZombie(e.getLocation());
			}
		}
		if(e.getEntity() instanceof Chicken) {
			int chance = new Random().nextInt(100);
			if(chance <= 50) {
				e.setCancelled(true);
				randomZombie(e.getLocation());
			}
		}
		if(e.getEntity() instanceof Pig) {
			int chance = new Random().nextInt(100);
			if(chance <= 50) {
				e.setCancelled(true);
				randomZombie(e.getLocation());
			}
		}
		if(e.getEntity() instanceof Sheep) {
			int chance = new Random().nextInt(100);
			if(chance <= 50) {
				e.setCancelled(true);
				randomZombie(e.getLocation());
			}
		}
	}
	/**
	 * nextInt(5) gives 0 to 4, zero becomes 1, and the loop runs quantidade plus one times, so a
	 * roll of 0 or 1 spawns 2 zombies and a roll of 4 spawns 5.
	 */
	public void randomZombie(Location loc) {
		int quantidade = new Random().nextInt(5);
		if(quantidade == 0)
			quantidade = 1;
		for(int i = 0; i <= quantidade; i++) {
			int pot = new Random().nextInt(2);
			Zombie zombie = (Zombie) loc.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
			zombie.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9999, pot));
		}
	}
}
