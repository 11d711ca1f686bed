package com.galdebex.fight.listeners;

import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.principal.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatNormal implements Listener {
		//plugin ext
	public Main plugin;
	public ChatNormal(Main plugin){
		this.plugin = plugin;
	}
	//instancia das mensagens
	Extra getmsg = new Extra(plugin);
		/**
		 * The winner's format is replaced whole: the tag, then the name and the message in the two
		 * %s slots, e.g. [Tag] Steve : hi. Names match ignoring case.
		 */
		@EventHandler(priority = EventPriority.HIGHEST)
	public void playerDigita(AsyncPlayerChatEvent e) {
		//determina se a tag esta ativada na config
	boolean tag = (plugin.opcoesConfig.get("AtivarTag") == true);
			//caso sim
		if (tag == true){
			//se o nome do jogador é o mesmo do ultimo vencedor
			if(e.getPlayer().getName().equalsIgnoreCase(getmsg.pegaMsgN("UltimoVencedor"))){
				//cria uma nova tag e formateia a mensagem
				e.setFormat(ChatColor.translateAlternateColorCodes('&',getmsg.pegaMsgN("Tag")) + ChatColor.RESET + " %s : %s");
			}
		}
	}
	}
