package com.galdebex.fight.listeners;

import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class FaliceuEvent implements Listener {
	//plugin ext
	public Main plugin;
	public FaliceuEvent(Main plugin){
		this.plugin = plugin;
	}
	//instancia das mensagens
	Extra getmsg = new Extra(plugin);
	//api método pra verificar se o jogador morreu
		@EventHandler
		public void playerMorreu(PlayerDeathEvent ev) {
			//vê se o jogador está em uma luta
		if(plugin.emLuta.containsKey(ev.getEntity().getPlayer())){
			//instancia o jogador na base global
			plugin.perdedor = ev.getEntity().getPlayer();
			// getKiller is null when no player got the kill. That case, and a kill by anyone not
			// in emLuta, take the fallback branch below.
			Player quemMatou = ev.getEntity().getPlayer().getKiller();
			
			//servers como um facilitador para verificar se o jogador está em uma luta ou foi morte inesperada
				if(plugin.emLuta.containsKey(quemMatou)){
			// Normal end: the killer is the other fighter and is the winner.
			plugin.vencedor = ev.getEntity().getPlayer().getKiller();
		//desativa o modo combate dos dois
		plugin.desativaclanPvP(plugin.vencedor);plugin.desativaclanPvP(plugin.perdedor);
		//teleporta o perdedor pra saida
		plugin.perdedor.teleport(plugin.saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
		//remove do total de jogadores
		plugin.totalJogadores.remove(plugin.perdedor);
		//determina que ele não está mais em luta
		plugin.emLuta.remove(plugin.perdedor);
		//aplica efeitos de vitória ao jogador vencedor
		plugin.efeitosViadagens(plugin.vencedor);
			//configuracao pre-definida de anunciar mensagem de perdedor
		if(plugin.opcoesConfig.get("AnunciarGlobalPerdeu")){
			//anuncia no global
	Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("GlobalPerdeu").replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
		}
			//formatar as mensagens das keywords
					for(Object msg : getmsg.pegaMsgM("Resultado")){
						//todos do evento
					for(Player jogadores : plugin.totalJogadores){
					// The loser is already out of totalJogadores, so only JogadorPerdeu reaches
					// them. Titles sit inside the message loop, so each player gets
					// EventoResultado once per Resultado line.
					if(plugin.usaTitle)
					{
								//cria um titulo com a msg
								plugin.getTitle().mostraTitle(jogadores, null,
											"EventoResultado");
					}	
			jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@ganhou", plugin.vencedor.getName()).replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
	}
// Spectators in totalCamarote get the same result lines and titles as participants.
for(Player jogadores : plugin.totalCamarote){
	if(plugin.usaTitle)
	{
				//cria um titulo com a msg
				plugin.getTitle().mostraTitle(jogadores, null,
							"EventoResultado");
	}	
jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@ganhou", plugin.vencedor.getName()).replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
}
			
				}
		//pra cada msg lida em perdeu do config faz a formatacao
				for(Object msg : getmsg.pegaMsgM("JogadorPerdeu"))
				{
					//envia a mensagem ao jogador perdedor
					plugin.perdedor.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@prefix", getmsg.pegaMsgN("@prefix"))));}	
				//caso use title
				if(plugin.usaTitle)
				{
							//cria um titulo com a msg
							plugin.getTitle().mostraTitle(plugin.perdedor, null,
										"EventoEliminado");
				}	
				//impede de anunciar a mensagem da morte
				ev.setDeathMessage(null);
				//limpa os itens dropados na morte
				ev.getDrops().clear();
	//finaliza o evento
				plugin.finalizaEvento();	
				}else{
					//bagulho de o sistema infalivel de verificar se quem morreu estava em uma luta ou se o matador foi um arqueiro ou algo assim
		//se os jogadores emlutapre-determinados da luta está como true 
			if(plugin.emLuta.get(plugin.player1) == true && plugin.emLuta.get(plugin.player2) == true){
					
		//seta o jogador morto como falso pra nao conflintar com a logica
				plugin.emLuta.put(plugin.perdedor, false);
					// With both fighters true, the dead one is briefly set false so the one still
					// true is picked. For example, if player2 dies, player1 stays true and wins.
					// The flag is set back to true afterwards.
					if(plugin.emLuta.get(plugin.player1) == true){
						plugin.vencedor = plugin.player1;
					}else{
						plugin.vencedor = plugin.player2;	
					}
					//renitializa o booleano de luta pra true
					plugin.emLuta.put(plugin.perdedor, true);
				}else{
					//bagulho de falha logica ocorre
					//o morto determina como true e os outros é definido como vencedor
					plugin.emLuta.put(plugin.perdedor, true);
					// Here one fighter was false. The dead one is set true, so the one still false
					// wins. For example, player1 false and player2 dying gives player1.
					if(plugin.emLuta.get(plugin.player1) == false){
						//caso player1 tenha modo luta em false entao o vencedor sera o player1
						plugin.vencedor = plugin.player1;
					}else{
						//o no entanto se não for isso entao será o outro jogador
						plugin.vencedor = plugin.player2;	
					}
					plugin.emLuta.put(plugin.perdedor, true);	
				}
					//configuracao pre-definida de informar ao server
					if(plugin.opcoesConfig.get("AnunciarGlobalPerdeu")){
						//anuncia no global
	Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("GlobalPerdeu").replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));		
					}
					//proucura msg de Perdeu
					for(Object msg : getmsg.pegaMsgM("JogadorPerdeu"))
					{
						plugin.perdedor.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@prefix", getmsg.pegaMsgN("@prefix"))));}
				//caso sim um titulo sera anunciado
				if(plugin.usaTitle)
				{
							//cria um titulo com a msg
							plugin.getTitle().mostraTitle(plugin.perdedor, null,
										"EventoEliminado");
				}	
				//desativa o pvp de clan dos dois
		plugin.desativaclanPvP(plugin.vencedor);
		plugin.desativaclanPvP(plugin.perdedor);
	//aplica os efeitos de poções pro vencedor 
	plugin.efeitosViadagens(plugin.vencedor);
	//teleport pra saída pre-determinada
	plugin.perdedor.teleport(plugin.saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
	//removido do total jogadores
	plugin.totalJogadores.remove(plugin.perdedor);

	//envia o resultado conforme o estado da luta
	if(plugin.emLuta.get(plugin.player1) == true && plugin.emLuta.get(plugin.player2) == true){
					
					// Both flags true means a normal result and uses Resultado; otherwise
					// ResultadoMorreuAntes is used.
					for(Object msg : getmsg.pegaMsgM("Resultado")){
										for(Player jogadores : plugin.totalJogadores){
										if(plugin.usaTitle)
										{
													//cria um titulo com a msg
													plugin.getTitle().mostraTitle(jogadores, null,
																"EventoResultado");
										}	
								jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@ganhou", plugin.vencedor.getName()).replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
						}
					for(Player jogadores : plugin.totalCamarote){
						if(plugin.usaTitle)
						{
									//cria um titulo com a msg
									plugin.getTitle().mostraTitle(jogadores, null,
												"EventoResultado");
						}	
				jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@ganhou", plugin.vencedor.getName()).replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
				}
					}
					}else{
						// ResultadoMorreuAntes goes only to participants, not to totalCamarote,
						// and shows no title.
						for(Player jogadores : plugin.totalJogadores){
							for(Object msg : getmsg.pegaMsgM("ResultadoMorreuAntes"))
							{
								jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@ganhou", plugin.vencedor.getName()).replace("@perdedor", plugin.perdedor.getName()).replace("@prefix", getmsg.pegaMsgN("@prefix"))));}
					}
				}
				//impede de anunciar a mensagem da morte
				ev.setDeathMessage(null);
	// On this path the drops are kept, unlike the killer-in-fight path.
	plugin.finalizaEvento();	
			}
		}else if(plugin.totalJogadores.contains(ev.getEntity().getPlayer())){
			//morte aleatoria
		ev.getEntity().sendMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("MorteDesconhecida").replace("@prefix", getmsg.pegaMsgN("@prefix"))));
		//teleport para saida
		ev.getEntity().teleport(plugin.saida,PlayerTeleportEvent.TeleportCause.PLUGIN);
			// A participant dying outside a fight only leaves the event; the fight is not ended.
			plugin.totalJogadores.remove(ev.getEntity().getPlayer());
		}else if(plugin.totalCamarote.contains(ev.getEntity().getPlayer())){
			// Spectators who die are taken out of totalCamarote, then sent to the exit.
			plugin.totalCamarote.remove(ev.getEntity().getPlayer());
			//teleport pra saida caso morra no camarote
			ev.getEntity().getPlayer().teleport(plugin.saida,PlayerTeleportEvent.TeleportCause.PLUGIN);
		}
	}
}
