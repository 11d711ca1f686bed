/*
 * Fills LegendChat's "keestfight" tag for the last fight winner: when the AtivarTag option is on
 * and the sender's name matches the stored winner, ignoring case, the configured Tag text is
 * colored and inserted.
 */
package com.galdebex.fight.listeners;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.principal.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class ChatLC implements Listener {
	public Main plugin;
	public ChatLC(Main plugin) {
		this.plugin = plugin;
	}
	/**
	 * pegaMsgN reads Extra's static maps, so this instance sees whatever getMensagens last loaded.
	 */
	Extra getmsg = new Extra(plugin);
		@EventHandler(priority = EventPriority.HIGHEST)
	 private void  onChat(ChatMessageEvent e) {
	// The Boolean is unboxed, so the AtivarTag key must already be loaded.
	boolean tag = (plugin.opcoesConfig.get("AtivarTag") == true);
			if (tag == true)
	{
	Player jogador = e.getSender();
	 boolean contem = e.getTags().contains("keestfight");
		if(contem && jogador.getName().equalsIgnoreCase(getmsg.pegaMsgN("UltimoVencedor")))
		{
			// Only channels whose format holds the keestfight tag show it.
			e.setTagValue("keestfight", getmsg.pegaMsgN("Tag").replace('&', ChatColor.COLOR_CHAR) + ChatColor.RESET);
		}
	}
}
}
