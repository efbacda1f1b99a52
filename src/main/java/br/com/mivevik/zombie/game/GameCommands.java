/*
 * Handles /zc for players. setlobby stores the sender's position as the lobby, lobby teleports
 * there, and give adds money to an online player's in-memory balance. Console senders are ignored.
 * With no arguments, the sender gets a help list chosen by permission.
 */
package br.com.mivevik.zombie.game;

import br.com.mivevik.zombie.Main;
import br.com.mivevik.zombie.api.Extra;
import br.com.mivevik.zombie.data.PData;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }

        final Player p = (Player) sender;
        // Each subcommand is matched against args[0] by its own case-insensitive if, and an
        // unknown word falls through with no reply.
        if (args.length>0) {
            String subcomando = args[0];
            if (subcomando.equalsIgnoreCase("setlobby")) {
                // Admin rights mean either the zc.admin permission or operator status, and both
                // must be missing for the command to refuse.
                if(!p.hasPermission("zc.admin") && !p.isOp()){
                    p.sendMessage("§cSem permissao para usar esse comando");
                }else{
                    // The lobby is set in memory first, then serialized into the lobby config
                    // under the key Lobby and written to its file so it survives a restart. A
                    // failed write is only printed.
                    Main.plugin.config.setLobby(p.getLocation());
                    p.sendMessage("§aLobby adicionado com sucesso");
                    try {
                        Main.plugin.config.getLobbyConfig().set("Lobby", Extra.serialize(p.getLocation()));
                        Main.plugin.config.getLobbyConfig().save(Main.plugin.config.getLobbyFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (subcomando.equalsIgnoreCase("lobby")) {
                // There is no permission check here, so every player may teleport to the lobby.
                p.teleport(Main.plugin.config.getLobby());
            }

            if (subcomando.equalsIgnoreCase("give")) {
                if(!p.hasPermission("zc.admin") && !p.isOp()){
                    p.sendMessage("§cSem permissao para usar esse comando");
                }else{
                    // The argument count picks the reply. One word prints usage, two checks the
                    // name and echoes the usage with it filled in, and three perform the transfer.
                    // Four or more do nothing.
                    if (args.length==1) {
                        p.sendMessage("§e/zc give <jogador> <quantidade>");
                        return true;
                    }

                    if (args.length==2) {
                        String nome = args[1];
                        if (Bukkit.getPlayer(nome) == null) {
                            p.sendMessage("§cJogador invalido,tente novamente");
                            return true;
                        }

                        p.sendMessage("§e/zc give §e"+nome+"§e <quantidade>");
                        return true;
                    }

                    if (args.length==3) {
                        String nome = args[1];
                        if (Bukkit.getPlayer(nome) == null) {
                            p.sendMessage("§cJogador invalido,tente novamente");
                            return true;
                        }

                        final Player player = Bukkit.getPlayer(nome);

                        try {
                            // For example, /zc give <jogador> 50 parses 50 and raises that
                            // player's balance by 50.0. A non-number such as 5k lands in the
                            // NumberFormatException branch.
                            int valor = Integer.parseInt(args[2]);

                            // The balance lives in the PData held in the config's player map. This
                            // command changes it without calling save.
                            PData data = Main.plugin.config.getDatas().get(player);
                            data.setSaldo(data.getSaldo() + valor);

                            player.sendMessage("§aVoce recebeu §f" + Extra.formatMoney(valor) + " §a de §f" + p.getName());
                            p.sendMessage("§aVoce deu §f" + Extra.formatMoney(valor) + "§a para o jogador §f" + nome);

                        }catch (NumberFormatException e){
                            p.sendMessage("§cNumero invalido");
                        }
                    }
                }
            }

        }else{
            if (p.hasPermission("zc.admin") || p.isOp()) {
                p.sendMessage("§e/zc give <jogador> <quantidade>");
                p.sendMessage("§e/zc setlobby");
                p.sendMessage("§e/sz give <item>");
            }else{
                p.sendMessage("§e/zc lobby");
            }
        }
        // Returning true keeps Bukkit from also showing the command's registered usage text.
        return true;
    }
}
