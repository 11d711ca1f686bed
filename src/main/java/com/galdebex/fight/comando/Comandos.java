/*
 * Runs the /fight arena event: players join, leave or enter the camarote area, and admins set
 * locations and the kit, start, stop and reload the event. onCommand dispatches on args[0] through
 * a chain of if-blocks. Each block checks permission (keestfight.admin, keestfight.normal or op)
 * before it reads or changes state held on the Main instance: the totalJogadores and totalCamarote
 * lists, the emLuta map, the emIniciado and emProgresso flags, and the saved locations. Message
 * text is fetched by key, placeholders such as "@prefix" are replaced, and '&' codes are turned
 * into colors. Players get every subcommand, while the console only gets help, salvar, iniciar and
 * stopar.
 */
package com.galdebex.fight.comando;

import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * Command executor for /fight; all event state it reads and changes lives on the Main instance
 * given at construction.
 */
public class Comandos implements CommandExecutor {
	/**
	 * Every location, participant list, flag and config call below goes through this Main
	 * instance.
	 */
	private Main plugin;
	/**
	 * Used throughout as the message source: pegaMsgN returns one text by key, and pegaMsgM
	 * returns the lines of a multi-line message.
	 */
	Extra msg = new Extra(plugin);

	public Comandos(Main main) {
		 plugin = main;
	}
	
	/**
	 * Returns true for handled cases, including refusals, so Bukkit prints no usage text. It
	 * returns false for a non-admin "salvar", after "teste", for an unknown player subcommand, and
	 * for a player command not named fight.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Players get the full subcommand set; any other sender, such as the console, takes the
		// else branch at the end.
		if (sender instanceof Player) {
			Player getjogador = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("fight")) {
				// With no arguments a help list is sent; the admin lines are added only for
				// keestfight.admin holders or ops.
				if (args.length == 0) {
					getjogador.sendMessage(ChatColor.YELLOW + "                " + ChatColor.BOLD + "[Comandos do Fight]");
					getjogador.sendMessage(ChatColor.GREEN + "- /fight entrar " + ChatColor.RESET + ChatColor.GREEN + "| Participar do evento Fight.");
					getjogador.sendMessage(ChatColor.GREEN + "- /fight sair " + ChatColor.RESET + ChatColor.GREEN + "| Sair do evento.");
					getjogador.sendMessage(ChatColor.GREEN + "- /fight camarote " + ChatColor.RESET + ChatColor.GREEN + "| Acessar o camarote do evento.");
					getjogador.sendMessage(ChatColor.GREEN + "- /fight camarotesair " + ChatColor.RESET + ChatColor.GREEN + "| Sair do camarote.");
					getjogador.sendMessage(ChatColor.GREEN + "- /fight status " + ChatColor.RESET + ChatColor.GREEN + "| Mostra os status do evento");
					if (getjogador.hasPermission("keestfight.admin") || getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.RED + "- /fight iniciar " + ChatColor.RESET + ChatColor.RED + "| Inicia o evento Fight!");
						getjogador.sendMessage(ChatColor.RED + "- /fight setarkit " + ChatColor.RESET + ChatColor.RED + "| Seta o kit das lutas!");
						getjogador.sendMessage(ChatColor.RED + "- /fight setlobby " + ChatColor.RESET + ChatColor.RED + "| Seta o lobby!");
						getjogador.sendMessage(ChatColor.RED + "- /fight setpos1 " + ChatColor.RESET + ChatColor.RED + "| Seta posição do player 1!");
						getjogador.sendMessage(ChatColor.RED + "- /fight setpos2 " + ChatColor.RESET + ChatColor.RED + "| Seta a posição do player 2!");
						getjogador.sendMessage(ChatColor.RED + "- /fight setcamarote " + ChatColor.RESET + ChatColor.RED + "| Seta o local do camarote!");
						getjogador.sendMessage(ChatColor.RED + "- /fight setsaida " + ChatColor.RESET + ChatColor.RED + "| Seta a saida do evento!");
						getjogador.sendMessage(ChatColor.RED + "- /fight kick <jogador> " + ChatColor.RESET + ChatColor.RED + "| Expulsa um jogador do evento!");
						getjogador.sendMessage(ChatColor.RED + "- /fight salvar " + ChatColor.RESET + ChatColor.RED + "| Salva a configuração!");
						getjogador.sendMessage(ChatColor.RED + "- /fight stopar " + ChatColor.RESET + ChatColor.RED + "| Força o cancelamento do evento!");
						getjogador.sendMessage(ChatColor.YELLOW + "            [Plugin criado por Autor_X]");
					}
					return true;
				}
				// Each set* branch stores the sender's current location under Lugares.* as
				// world;x;y;z;yaw;pitch, then parses that string back into a new Location, so the
				// field matches the config exactly. Example: standing in "world" at 10.5, 64.0,
				// -3.2 with yaw 90.0 and pitch 0.0 gives "world;10.5;64.0;-3.2;90.0;0.0", which
				// splits into six parts.
				if (args[0].equalsIgnoreCase("setlobby")) {
					if (!(getjogador.hasPermission("keestfight.admin") || getjogador.isOp())) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					// "@prefix".replace(...) just yields the configured prefix text; the fixed
					// green text is appended, and '&' codes are translated over the whole string.
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " O lobby do evento foi setado com sucesso!"));
					plugin.lobby = getjogador.getLocation();
					plugin.getConfig().set("Lugares.Lobby", plugin.lobby.getWorld().getName() + ";" + plugin.lobby.getX() + ";" + plugin.lobby.getY() + ";" + plugin.lobby.getZ() + ";" + plugin.lobby.getYaw() + ";" + plugin.lobby.getPitch());
					// Splitting on ';' relies on the world name containing no ';', otherwise the
					// six parts would shift.
					String[] lb = plugin.getConfig().getString("Lugares.Lobby").split(";");
					// The world is looked up by name; parts 1–3 are parsed as double coordinates
					// and parts 4–5 as float yaw and pitch.
					plugin.lobby = new Location(Bukkit.getServer().getWorld(lb[0]), Double.parseDouble(lb[1]), Double.parseDouble(lb[2]), Double.parseDouble(lb[3]), Float.parseFloat(lb[4]), Float.parseFloat(lb[5]));
					lb = null;
					// saveConfig writes to disk at once, so a location set here survives a restart
					// without a separate salvar.
					plugin.saveConfig();
					return true;
				}
				// Same store-and-reparse pattern for Lugares.Pos1, the spot for the first fighter.
				if (args[0].equalsIgnoreCase("setpos1")) {
					if ((!getjogador.hasPermission("keestfight.admin" ) && !getjogador.isOp())) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					plugin.pos1 = getjogador.getLocation();
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " Posição do player 1 definida!"));	
					plugin.getConfig().set("Lugares.Pos1", plugin.pos1.getWorld().getName() + ";" + plugin.pos1.getX() + ";" + plugin.pos1.getY() + ";" + plugin.pos1.getZ() + ";" + plugin.pos1.getYaw() + ";" + plugin.pos1.getPitch());
					String[] pos11 = plugin.getConfig().getString("Lugares.Pos1").split(";");	
					plugin.pos1 = new Location(Bukkit.getServer().getWorld(pos11[0]), Double.parseDouble(pos11[1]), Double.parseDouble(pos11[2]), Double.parseDouble(pos11[3]), Float.parseFloat(pos11[4]), Float.parseFloat(pos11[5]));
					pos11 = null;
					plugin.saveConfig();
					return true;
				}
				// Same pattern for Lugares.Pos2, the spot for the second fighter.
				if (args[0].equalsIgnoreCase("setpos2")) {
					if ((!getjogador.hasPermission("keestfight.admin" ) && !getjogador.isOp())) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					plugin.pos2 = getjogador.getLocation();
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " Posição do player 2 definida!"));
					plugin.getConfig().set("Lugares.Pos2", plugin.pos2.getWorld().getName() + ";" + plugin.pos2.getX() + ";" + plugin.pos2.getY() + ";" + plugin.pos2.getZ() + ";" + plugin.pos2.getYaw() + ";" + plugin.pos2.getPitch());
					String[] pos22 = plugin.getConfig().getString("Lugares.Pos2").split(";");	
					plugin.pos2 = new Location(Bukkit.getServer().getWorld(pos22[0]), Double.parseDouble(pos22[1]), Double.parseDouble(pos22[2]), Double.parseDouble(pos22[3]), Float.parseFloat(pos22[4]), Float.parseFloat(pos22[5]));
					pos22 = null;
					plugin.saveConfig();
					return true;
				}
				// Same pattern for Lugares.Camarote, the teleport target of /fight camarote.
				if (args[0].equalsIgnoreCase("setcamarote")) {
					if (!getjogador.hasPermission("keestfight.admin") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					plugin.camarote = getjogador.getLocation();
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " Camarote definido com sucesso"));
					plugin.getConfig().set("Lugares.Camarote", plugin.camarote.getWorld().getName() + ";" + plugin.camarote.getX() + ";" + plugin.camarote.getY() + ";" + plugin.camarote.getZ() + ";" + plugin.camarote.getYaw() + ";" + plugin.camarote.getPitch());
					String[] cm = plugin.getConfig().getString("Lugares.Camarote").split(";");	
					plugin.camarote = new Location(Bukkit.getServer().getWorld(cm[0]), Double.parseDouble(cm[1]), Double.parseDouble(cm[2]), Double.parseDouble(cm[3]), Float.parseFloat(cm[4]), Float.parseFloat(cm[5]));
					cm = null;
					plugin.saveConfig();
					return true;
				}
				// Same pattern for Lugares.Saida, where sair, kick and camarotesair send players.
				if (args[0].equalsIgnoreCase("setsaida")) {
					if ((!getjogador.hasPermission("keestfight.admin" ) && !getjogador.isOp())) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
						plugin.saida = getjogador.getLocation();
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " Saida definida!"));
						plugin.getConfig().set("Lugares.Saida", plugin.saida.getWorld().getName() + ";" + plugin.saida.getX() + ";" + plugin.saida.getY() + ";" + plugin.saida.getZ() + ";" + plugin.saida.getYaw() + ";" + plugin.saida.getPitch());
						String[] sai = plugin.getConfig().getString("Lugares.Saida").split(";");
						plugin.saida = new Location(Bukkit.getServer().getWorld(sai[0]), Double.parseDouble(sai[1]), Double.parseDouble(sai[2]), Double.parseDouble(sai[3]), Float.parseFloat(sai[4]), Float.parseFloat(sai[5]));
						sai = null;
						plugin.saveConfig();
						return true;
				}
				// kick records whether a name was given, then checks permission, then event state,
				// then the target's membership and fight status.
				if (args[0].equalsIgnoreCase("kick")) {
					// erro stays true when args[1] exists; "/fight kick" alone throws
					// ArrayIndexOutOfBoundsException on args[1], which sets it false and leads to
					// the "no player given" reply.
					boolean erro = true;
					try {
						String s = args[1];
					} 
					catch (Exception ex){
						erro = false;
					}
					if (!getjogador.hasPermission("keestfight.admin") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					// Kicking is allowed while either flag is set, that is, during joining or
					// during fights.
					if (!(plugin.emIniciado || plugin.emProgresso)) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoNaoIniciado").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (erro) {
						// getPlayerExact returns null when no online player has exactly this name,
						// and contains(null) is true only if a null entry was added to the list,
						// so an unknown name normally gets the "not in event" reply.
						if (plugin.totalJogadores.contains(Bukkit.getServer().getPlayerExact(args[1]))) {
							// A player who is a key in emLuta is refused with a "wait" message, so
							// a running fight is not interrupted.
							if (!plugin.emLuta.containsKey(Bukkit.getServer().getPlayerExact(args[1]))) {
								// The target is removed before the broadcast loop, so they get
								// only the direct message and not the group notice.
								plugin.totalJogadores.remove(Bukkit.getServer().getPlayerExact(args[1]));
								Bukkit.getServer().getPlayerExact(args[1]).teleport(plugin.saida, TeleportCause.PLUGIN);
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.YELLOW + " Voce expulsou " + Bukkit.getServer().getPlayerExact(args[1]).getName() + " do evento"));
								Bukkit.getServer().getPlayerExact(args[1]).sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.RED + " Voce foi expulso do evento por " + getjogador.getName()));
								// Every remaining participant is told who was kicked and by whom.
								for (Player enviaproResto : plugin.totalJogadores) {
									enviaproResto.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.RED + " O jogador " + Bukkit.getServer().getPlayerExact(args[1]).getName() + " foi expulso do evento por " + getjogador.getName() + "!"));
								}
								return true;
							}
							else {
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.RED + " Este jogador esta numa luta, aguarde!"));	
								return true;
							}
						}
						else {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.YELLOW + " Este jogador nao esta no evento"));
							return true;
						}
					}
					else {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.YELLOW + " Voce nao especificou um jogador!"));
						return true;
					}
				}
				// entrar checks in this order: permission, already joined, fights already running
				// (emProgresso), joining not open (emIniciado false), non-empty inventory, then
				// capacity and payment.
				if (args[0].equalsIgnoreCase("entrar")) {
					if (!getjogador.hasPermission("keestfight.normal") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (plugin.totalJogadores.contains(getjogador)) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("JaParticipando").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (plugin.emProgresso) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoJaIniciou").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (!plugin.emIniciado) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoNaoIniciado").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					// checkInv is true only when no storage or armor slot holds an item.
					if (checkInv(getjogador) != true) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EsvazieInventario").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					else {
						// The cap is re-read from Configurar.MaximoJogadores on every join, so a
						// changed value is used once the config is reloaded.
						plugin.maxPlayers = plugin.getConfig().getInt("Configurar.MaximoJogadores");
						// Example with a cap of 10: with 9 joined anyone passes; with 10 joined
						// only keestfight.joinfull holders pass, and they also get the
						// EntrarLotado notice below.
						if (plugin.totalJogadores.size() < plugin.maxPlayers || getjogador.hasPermission("keestfight.joinfull") ) {
						// checaMoney charges only a player who has room to join; on failure
						// the configured QuantidadeASerPaga is shown as its raw string.
						if (plugin.checaMoney(getjogador) == true) {
							if (plugin.totalJogadores.size() >= plugin.maxPlayers && getjogador.hasPermission("keestfight.joinfull")) {
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EntrarLotado").replace("@prefix", msg.pegaMsgN("@prefix"))));
							}
							// Every active potion effect is removed before the teleport to the
							// lobby.
							for (PotionEffect effect : getjogador.getActivePotionEffects()) {
								getjogador.removePotionEffect(effect.getType());
							}
							getjogador.teleport(plugin.lobby, TeleportCause.COMMAND);
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EntrouNoEvento").replace("@prefix", msg.pegaMsgN("@prefix"))));
							if (plugin.usaTitle) {
								plugin.getTitle().mostraTitle(getjogador, null, "EventoVoceEntrou");
							}
							// The joiner is added before the broadcast, so @totaljogadores counts
							// them: with 3 already in, those 3 see 4. The loop skips the joiner,
							// who got their own message and title above.
							plugin.totalJogadores.add(getjogador);
							for (Player enviaproResto : plugin.totalJogadores) {
								String msg2 = msg.pegaMsgN("JogadorEntrouNoEvento");
								if (enviaproResto == getjogador) {
									continue;
								}
								// @entrou becomes the joiner's name and @maxjogadores the cap read
								// above; the title, when enabled, names the joiner to each
								// recipient.
								enviaproResto.sendMessage(ChatColor.translateAlternateColorCodes('&', msg2.replace("@entrou", getjogador.getName()).replace("@prefix", msg.pegaMsgN("@prefix")).replace("@totaljogadores", String.valueOf(plugin.totalJogadores.size())).replace("@maxjogadores", String.valueOf(plugin.maxPlayers))));
								if (plugin.usaTitle) {
									plugin.getTitle().mostraTitle(enviaproResto, getjogador, "EventoEntrou");
								}
							}
							return true;
						}
						else {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("MoneyInsuficiente").replace("@prefix", msg.pegaMsgN("@prefix")).replace("@quantidade", plugin.getConfig().getString("Configurar.QuantidadeASerPaga"))));
							return true;
						}
						}
						// Reached only when the event is full and the player lacks
						// keestfight.joinfull; this text is read directly from
						// Mensagens.EventoLotado rather than through pegaMsgN.
						if (plugin.totalJogadores.size() >= plugin.maxPlayers) {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Mensagens.EventoLotado").replace("@prefix", msg.pegaMsgN("@prefix"))));
							return true;
						}
					}
				}
				if (args[0].equalsIgnoreCase("sair")) {
					if (!getjogador.hasPermission("keestfight.normal") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					// sair is refused here only when neither flag is set, so leaving works during
					// both joining and fights.
					if (!plugin.emIniciado) {
						if (!plugin.emProgresso) {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoNaoIniciado").replace("@prefix", msg.pegaMsgN("@prefix"))));
							return true;
						}
					}
					// A player who is a key in emLuta cannot leave mid-fight; otherwise they must
					// be in totalJogadores to leave.
					if (!plugin.emLuta.containsKey(getjogador)) {	
						if (plugin.totalJogadores.contains(getjogador)) {
							// Removal comes before the broadcast, so the leaver receives no group
							// notice and @totaljogadores shows the count without them.
							plugin.totalJogadores.remove(getjogador);
							getjogador.teleport(plugin.saida, TeleportCause.PLUGIN);
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("Saiu").replace("@prefix", msg.pegaMsgN("@prefix"))));
							if (plugin.usaTitle) {
								plugin.getTitle().mostraTitle(getjogador, null, "EventoVoceSaiu");
							}
							for (Player enviaproResto : plugin.totalJogadores) {
								String msg2 = msg.pegaMsgN("SaiuDoEvento");
								enviaproResto.sendMessage(ChatColor.translateAlternateColorCodes('&', msg2.replace("@jogador", getjogador.getName()).replace("@prefix", msg.pegaMsgN("@prefix")).replace("@totaljogadores", String.valueOf(plugin.totalJogadores.size())).replace("@maxjogadores", String.valueOf(plugin.maxPlayers))));
								if (plugin.usaTitle) {
									plugin.getTitle().mostraTitle(enviaproResto, null, "EventoSaiu");
								}
							}
						}
						else {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("NaoParticipando").replace("@prefix", msg.pegaMsgN("@prefix"))));
							return true;
						}
					}
					else {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("NaoPodeSairEmLuta").replace("@prefix", msg.pegaMsgN("@prefix"))));
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("camarote")) {
					if (!getjogador.hasPermission("keestfight.normal") && !getjogador.isOp()) {
						
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					// The flags give three outcomes: emIniciado alone means joining is still open
					// (IniciandoAinda); emProgresso alone means fights are running and the
					// camarote is open; both set or neither set falls to EventoNaoIniciado at the
					// end.
					if (plugin.emIniciado && plugin.emProgresso == false) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("IniciandoAinda").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (!plugin.emIniciado && plugin.emProgresso) {
						// Participants cannot also enter the camarote, and totalCamarote
						// membership stops a second entry by the same player.
						if (!plugin.totalJogadores.contains(getjogador)) {
							if (!plugin.totalCamarote.contains(getjogador)) {
								getjogador.teleport(plugin.camarote, TeleportCause.PLUGIN);
								plugin.totalCamarote.add(getjogador);
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("TeleporteCamarote").replace("@prefix", msg.pegaMsgN("@prefix"))));
								return true;
							}
							else {
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("JaEstaCamarote").replace("@prefix", msg.pegaMsgN("@prefix"))));
								return true;
							}
						}
						else {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("CamaroteJaParticipando").replace("@prefix", msg.pegaMsgN("@prefix"))));
							return true;
						}
					}
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoNaoIniciado").replace("@prefix", msg.pegaMsgN("@prefix"))));
					return true;
				}
				// iniciar passes the admin to plugin.iniciaEvento; the console branch passes null
				// instead.
				if (args[0].equalsIgnoreCase("iniciar")) {
					if (!getjogador.hasPermission("keestfight.admin") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					plugin.iniciaEvento(getjogador);
					return true;
				}
				if (args[0].equalsIgnoreCase("salvar")) {
					// A player without permission gets false here, which makes Bukkit show the
					// command's usage text rather than the SemPermissao message the other branches
					// send.
					if (!getjogador.hasPermission("keestfight.admin") && !getjogador.isOp()) {
						return false;
					}
						// reloadConfig replaces the in-memory config with the file's contents, so
						// the saveConfig after it writes back what is on disk. Then the kit file,
						// messages, titles and checkAuto are refreshed, in that order.
						plugin.reloadConfig();
						plugin.saveConfig();
						plugin.salvaConfig(plugin.kit);
						plugin.loadMsg();
						plugin.pegaTitles();
						plugin.checkAuto();
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " Arquivos salvos!"));
						return true;
				}
				// stopar passes the admin to plugin.paraEvento; the console branch passes null.
				if (args[0].equalsIgnoreCase("stopar")) {
					if (!getjogador.hasPermission("keestfight.admin") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					plugin.paraEvento(getjogador);
					return true;
				}
				// setarkit copies the sender's inventory into editaConfigurar: slots 0–35 go under
				// Itens.Slot.N and armor slots 36–39 go under Armadura.Slot.N. An empty slot sets
				// null, which removes that key from the section.
				if (args[0].equalsIgnoreCase("setarkit")) {
					if ((!getjogador.hasPermission("keestfight.admin")) && (!getjogador.isOp())) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					for (int loop = 0; loop <= 35; loop++) {
						plugin.editaConfigurar.set("Itens.Slot." + loop , getjogador.getInventory().getItem(loop));
					}
					for (int loop = 36; loop <= 39; loop++) {
						plugin.editaConfigurar.set("Armadura.Slot." + loop, getjogador.getInventory().getItem(loop));
					}
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', "@prefix".replace("@prefix", msg.pegaMsgN("@prefix")) + ChatColor.GREEN + " O kit foi definido!"));
					// After the copy, the sender's inventory and armor are cleared, and
					// salvaConfig(plugin.kit) is called with the edited kit.
					getjogador.getInventory().clear();
					getjogador.getInventory().setArmorContents(null);
					plugin.salvaConfig(plugin.kit);
					return true;
				}
				if (args[0].equalsIgnoreCase("status")) {
					// Status is refused only when neither flag is set, matching the sair check.
					if (!plugin.emIniciado) {
						if (!plugin.emProgresso) {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoNaoIniciado").replace("@prefix", msg.pegaMsgN("@prefix"))));
							return true;
						}
					}
					// Each configured Status line is sent with only @totaljogadores replaced; no
					// @prefix replacement is done on these lines.
					for (String msg2 : msg.pegaMsgM("Status")) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg2.replace("@totaljogadores", String.valueOf(plugin.totalJogadores.size()))));
					}
					return true;
				}
				// camarotesair follows the same flag rules as camarote: during fights it sends a
				// camarote member to saida and removes them from totalCamarote.
				if (args[0].equalsIgnoreCase("camarotesair")) {
					if (!getjogador.hasPermission("keestfight.normal") && !getjogador.isOp()) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("SemPermissao").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (plugin.emIniciado && plugin.emProgresso == false) {
						getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("IniciandoAinda").replace("@prefix", msg.pegaMsgN("@prefix"))));
						return true;
					}
					if (!plugin.emIniciado && plugin.emProgresso) {
						if (!plugin.totalJogadores.contains(getjogador)) {
							if (plugin.totalCamarote.contains(getjogador)) {
								getjogador.teleport(plugin.saida, TeleportCause.PLUGIN);
								plugin.totalCamarote.remove(getjogador);
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("CamaroteSaiu").replace("@prefix", msg.pegaMsgN("@prefix"))));
								return true;
							}
							else {
								getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("NaoEstaNoCamarote").replace("@prefix", msg.pegaMsgN("@prefix"))));
								return true;
							}
						}
						else {
							getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("CamaroteJaParticipando").replace("@prefix", msg.pegaMsgN("@prefix"))));
							return true;
						}
					}
					getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.pegaMsgN("EventoNaoIniciado").replace("@prefix", msg.pegaMsgN("@prefix"))));
					return true;
				}
				// Sends the EventoIniciando title to the sender; with no return here, the method
				// then ends with false.
				if (args[0].equalsIgnoreCase("teste")) {
					plugin.getT.mostraTitle(getjogador, null, "EventoIniciando");
				}
			}
		}
		else {
			// Console branch: help shows only iniciar and stopar, and salvar runs the same reload
			// sequence as for players.
			if (cmd.getName().equalsIgnoreCase("fight")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.RED + "- /fight iniciar " + ChatColor.RESET + ChatColor.RED + "| Inicia o evento Fight!");
					sender.sendMessage(ChatColor.RED + "- /fight stopar " + ChatColor.RESET + ChatColor.RED + "| Parar o evento Fight!");
					return true;
				}
				if (args[0].equalsIgnoreCase("salvar")) {
					plugin.reloadConfig();
					plugin.saveConfig();
					plugin.salvaConfig(plugin.kit);
					plugin.loadMsg();
					plugin.pegaTitles();
					plugin.checkAuto();
					sender.sendMessage(ChatColor.GREEN + "[Fight] Arquivo de configuracao salvo!!");
					return true;
				}
				// With no player to report to, null is passed to iniciaEvento and paraEvento.
				if (args[0].equalsIgnoreCase("iniciar")) {
					plugin.iniciaEvento(null);
					return true;
				}
				if (args[0].equalsIgnoreCase("stopar")) {
					plugin.paraEvento(null);
					return true;
				}
				// Any other console subcommand is refused here with true, so Bukkit adds no usage
				// text.
				sender.sendMessage("[Fight] O console nao pode usar comandos do Fight!");
				return true;
			}
			sender.sendMessage("[Fight] O console nao pode usar comandos do Fight!");
			return true;
		}
		return false;
		
	}

	/**
	 * Returns false at the first occupied slot. It scans getContents() and then reads slots 36–39
	 * by index, so armor is checked whichever slots getContents() covers. For example, a lone
	 * helmet in slot 39 makes the result false.
	 */
	private boolean checkInv(Player getjogador) {
		for (ItemStack pegaitem : getjogador.getInventory().getContents()) {
			if (pegaitem != null) {
				return false;
			}
		}
		for (int loop = 36; loop <= 39; loop++) {	
			if (getjogador.getInventory().getItem(loop) != null) {
				return false;
			}
		}
		return true;
	}
}
