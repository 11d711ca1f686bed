/*
 * Handles a player quitting the server while tied to the fight event. A quitter who is a key in
 * emLuta, with both fight slots still in emLuta, becomes the loser and is stripped of items, and
 * the other slot is declared the winner. Results go to the remaining participants and spectators
 * before plugin.finalizaEvento ends the event. A participant outside the fight, or a spectator in
 * totalCamarote, is instead removed from its list and teleported to plugin.saida. All event state
 * lives in the lists and maps of the shared Main instance.
 */
package com.galdebex.fight.listeners;

import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class SaiuEvent implements Listener {
    public Main plugin;

    public SaiuEvent(Main main) {
        plugin = main;
    }

    Extra getmsg = new Extra(plugin);

    @EventHandler
    public void playerSaiu(PlayerQuitEvent ev) {
        Player quemSaiu = ev.getPlayer();
        if (plugin.totalJogadores.contains(quemSaiu)) {
            if (plugin.emLuta.containsKey(ev.getPlayer())) {
                // Removing the quitter here, before the result loop below, keeps them out of the
                // players who receive the result messages.
                plugin.totalJogadores.remove(quemSaiu);

                // The quit is announced server-wide only when the AnunciarGlobalSaiuAposTrancar
                // option is on.
                if (plugin.opcoesConfig.get("AnunciarGlobalSaiuAposTrancar").booleanValue()) {
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
                            getmsg.pegaMsgN("GlobalSaiuAposTrancar")
                                    .replace("@saiu", quemSaiu.getName())
                                    .replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                };
                // If only one slot is still in emLuta, the quitter stays in emLuta and the event
                // is not finalized here.
                if (plugin.emLuta.containsKey(plugin.player1) && plugin.emLuta.containsKey(plugin.player2)) {
                    // The slot that did not quit wins, whether or not the fight had begun. If
                    // player1 quits, player2 wins.
                    plugin.emLuta.put(quemSaiu, false);
                    plugin.perdedor = quemSaiu;

                    // Inventory and armor are emptied and pushed to the client, so the quitter
                    // leaves holding no fight items.
                    plugin.perdedor.getInventory().clear();
                    plugin.perdedor.getInventory().setArmorContents(null);
                    plugin.perdedor.updateInventory();

                    // This compares Player references. If player2 quits, player1 becomes the
                    // winner.
                    if (quemSaiu != plugin.player1) {
                        plugin.vencedor = plugin.player1;
                    } else {
                        plugin.vencedor = plugin.player2;
                    }
                    // Clan PvP is switched off for both players before the winner gets the victory
                    // effects.
                    plugin.desativaclanPvP(plugin.vencedor);
                    plugin.desativaclanPvP(plugin.perdedor);
                    plugin.efeitosViadagens(plugin.vencedor);

                    // Only the loser is removed from emLuta, so the winner stays a key when
                    // finalizaEvento runs.
                    plugin.emLuta.remove(plugin.perdedor);

                    // Each configured line goes first to every remaining participant, then to
                    // every spectator, with @saiu, @ganhou and @prefix filled in. When titles are
                    // enabled, a title is also shown with each line.
                    for (Object msg : getmsg.pegaMsgM("ResultadoOponenteSaiu")) {
                        for (Player jogadores : plugin.totalJogadores) {
                            if (plugin.usaTitle) {
                                plugin.getTitle().mostraTitle(jogadores,null,"EventoResultadoSaiu");
                            }
                            jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    String.valueOf(msg)
                                            .replace("@saiu", plugin.perdedor.getName())
                                            .replace("@ganhou", plugin.vencedor.getName())
                                            .replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                        }
                        for (Player jogadores2 : plugin.totalCamarote) {
                            if (plugin.usaTitle) {
                                plugin.getTitle().mostraTitle(jogadores2,null,"EventoResultadoSaiu");
                            }
                            jogadores2.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    String.valueOf(msg)
                                            .replace("@saiu", plugin.perdedor.getName())
                                            .replace("@ganhou", plugin.vencedor.getName())
                                            .replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                        }

                    }
                    plugin.finalizaEvento();
                }
            } else {
                if (plugin.opcoesConfig.get("AnunciarGlobalSaiuAposTrancar").booleanValue()) {
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
                            getmsg.pegaMsgN("GlobalSaiuAposTrancar")
                                    .replace("@saiu", quemSaiu.getName())
                                    .replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                };
                // A participant who was not fighting is only sent to the exit and dropped from the
                // event list. The fight itself goes on untouched.
                ev.getPlayer().teleport(plugin.saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
                plugin.totalJogadores.remove(ev.getPlayer());
            }
        } else {
            // Spectators are handled the same way, taken off totalCamarote and sent to
            // plugin.saida.
            if (plugin.totalCamarote.contains(ev.getPlayer())) {
                plugin.totalCamarote.remove(ev.getPlayer());
                ev.getPlayer().teleport(plugin.saida, PlayerTeleportEvent.TeleportCause.PLUGIN);

            }
        }
    }
}
