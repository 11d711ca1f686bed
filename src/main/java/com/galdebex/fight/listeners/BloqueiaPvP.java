package com.galdebex.fight.listeners;

import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.principal.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class BloqueiaPvP implements Listener {
	//plugin instance
	public Main plugin;
	public BloqueiaPvP(Main plugin) {
		this.plugin = plugin;
	}
	//instance ext
	Extra getmsg = new Extra(plugin);	
	
	/**
	 * HIGHEST runs after the lower priorities, so this cancel overrides what earlier handlers
	 * decided.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void bloqueiaPvP(EntityDamageByEntityEvent ev) {
		//se o evento foi iniciado ou esta em progresso ele faz uma verificacao
if(plugin.emIniciado || plugin.emProgresso) {
	//se o jogador que bateu for um jogador e se o jogador que foi atingido for um jogador
	if(ev.getDamager() instanceof Player && ev.getEntity() instanceof Player) {
	 Player hitado = (Player) ev.getEntity();
	 Player damager = (Player) ev.getDamager();
	 //se o jogador que foi hitado esta em jogadores totais
	 if(plugin.totalJogadores.contains(hitado)) {
		 //se contem no hashmap ele verifica se eles estao o true ou false
		 if(plugin.emLuta.containsKey(hitado)) {
			// A hit on a participant goes through only when the victim is marked true in emLuta
			// and the attacker also has an emLuta entry. Every other hit on a participant is
			// cancelled.
			if(!plugin.emLuta.get(hitado) || !plugin.emLuta.containsKey(damager)) {
				damager.sendMessage(ChatColor.translateAlternateColorCodes('&',getmsg.pegaMsgN("PvPDesativado").replace("@prefix", getmsg.pegaMsgN("@prefix"))));
						ev.setCancelled(true);
			}
		 }else{damager.sendMessage(ChatColor.translateAlternateColorCodes('&',getmsg.pegaMsgN("PvPDesativado").replace("@prefix", getmsg.pegaMsgN("@prefix"))));
		 ev.setCancelled(true);}
		 //caso o jogador atingido não tiver no total de jogadores mas o atacador tiver ele bloqueia o pvp
	 }else if(!plugin.totalJogadores.contains(ev.getEntity()) && plugin.emLuta.containsKey(ev.getDamager())) {
		 // An attacker in emLuta can't hit players outside the event. Hits between players outside
		 // it are left alone.
		 damager.sendMessage(ChatColor.translateAlternateColorCodes('&',getmsg.pegaMsgN("PvPDesativado").replace("@prefix", getmsg.pegaMsgN("@prefix"))));
		 ev.setCancelled(true);
	 }
}
}
	}
	//para poder previnir que os jogadores dropem itens em uma luta
	@EventHandler
	public void bloqueiaDrop(PlayerDropItemEvent ev) {
		//caso o iniciado for verdadeiro
		if(plugin.emIniciado || plugin.emProgresso) {
			//pega o jogador que dropou
			Player jogador = ev.getPlayer();
			// Any player with an emLuta entry, true or false, is blocked from dropping.
			if(plugin.emLuta.containsKey(jogador)) {
				jogador.sendMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("@prefix") + " Voce nao pode dropar items em uma luta!"));
				ev.setCancelled(true);
			}
		}
	}
	
}
