/*
 * Runs a knockout duel event on a Bukkit server. On enable it checks two identity strings in
 * config.yml, registers the listeners and the fight command, hooks the optional SimpleClans,
 * Legendchat and Vault plugins, then loads arena locations, messages, the kit file and titles.
 * iniciaEvento runs a countdown; if enough players joined it sets emProgresso and calls
 * proximaLuta, which draws a random pair. iniciaLutas arms and teleports that pair, and
 * finalizaEvento either crowns the last player or returns the round winner to the lobby and draws
 * again. All state lives in public fields shared with the listener and command classes;
 * paraEvento, finalizaFalta and the final branch of finalizaEvento reset it and call checkAuto.
 */
package com.galdebex.fight.principal;

import br.com.devpaulo.legendchat.api.Legendchat;

import com.galdebex.fight.comando.Comandos;
import com.galdebex.fight.extra.Extra;
import com.galdebex.fight.extra.InicioAutomatic;
import com.galdebex.fight.extra.Titles;
import com.galdebex.fight.listeners.BloqueiaPvP;
import com.galdebex.fight.listeners.ChatLC;
import com.galdebex.fight.listeners.ChatNormal;
import com.galdebex.fight.listeners.FaliceuEvent;
import com.galdebex.fight.listeners.SaiuEvent;
import com.p000ison.dev.simpleclans2.api.SCCore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable and cleared in onDisable; every BukkitRunnable in this class is scheduled
     * under it, so cancelTasks(plugin) stops all of them at once.
     */
    public static Plugin plugin;
    /**
     * YAML view of kit.yml. equipaPlayer reads item stacks from it under Itens.Slot.N and
     * Armadura.Slot.N, and onDisable writes it back to the kit file.
     */
    public FileConfiguration editaConfigurar;
    public File kit;
    /**
     * Assigned only by setupEconomy when Vault has a registered Economy provider; checaMoney and
     * the money prize use it once their options are on.
     */
    public static Economy economy = null;
    /**
     * The five arena points are filled by carregaLugar and stay null when their config entry is
     * missing or malformed; iniciaEvento refuses to start until all five are set.
     */
    public Location lobby;
    public Location pos1;
    public Location pos2;
    public Location camarote;
    public Location saida;
    /**
     * emIniciado is true during the joining countdown and emProgresso while fights run;
     * iniciaEvento and the end paths keep at most one of them true.
     */
    public boolean emProgresso = false;
    public boolean cancelado = false;
    public boolean emIniciado = false;
    public int maxPlayers;
    public int minPlayers;
    /**
     * Countdown counter for the announcement timer, loaded from MensagensMultiLinhas.Repetir and
     * decremented on each run.
     */
    private int repitaMensagens;
    private int repitaLuta = 1;
    /**
     * These three intervals are in seconds and are multiplied by 20 to get server ticks when tasks
     * are scheduled.
     */
    public long tempoentreMensagens;
    public long tempoentreLutas;
    public long tempoparaTP;
    /**
     * totalJogadores holds the participants still in the event; totalCamarote holds the
     * spectators, who get messages and titles and are sent to saida at the end.
     */
    public ArrayList<Player> totalJogadores = new ArrayList<>();
    public ArrayList<Player> totalCamarote = new ArrayList<>();
    /**
     * Per-player fight flag: false once a pair has been announced but not yet teleported, true
     * while it fights, and cleared between rounds.
     */
    public HashMap<Player, Boolean> emLuta = new HashMap<>();
    /**
     * Option switches read as opcoesConfig.get(key) == true; the Boolean is unboxed for that
     * comparison, so each key queried here must be present.
     */
    public HashMap<String, Boolean> opcoesConfig = new HashMap<>();
    /**
     * Entry fee that checaMoney withdraws when PagarParaParticipar is on.
     */
    public double quantidadeP;
    /**
     * player1 and player2 are the current pair. vencedor must hold the round winner before
     * finalizaEvento takes its round branch, and vencedorEvento gets the last player left.
     */
    public Player player1;
    public Player player2;
    public Player vencedor;
    public Player perdedor;
    public Player vencedorEvento;
    private String versao;
    public SCCore simpleclans2;
    /**
     * Record which clan plugin was hooked; ativaclanPvP and desativaclanPvP check sp2 first and
     * fall back to sp1.
     */
    private boolean sp1;
    private boolean sp2;
    /**
     * Set by getVersion. Every title call in this class checks it first, because getTitle returns
     * null when it is false.
     */
    public boolean usaTitle;
    private static SimpleClans sc = null;

    /**
     * Returns the SimpleClans singleton on every call; the sc field is not read here.
     */
    public static SimpleClans getSC() {
        return SimpleClans.getInstance();
    }
    /**
     * Message helper: pegaMsgM returns a multi-line message list and pegaMsgN a single line,
     * looked up by key.
     */
    Extra getmsg = new Extra(this);
    public Titles getT = new Titles(this);

    /**
     * Startup. If the identity check fails, the plugin disables itself before registering
     * anything. Otherwise it hooks the optional plugins and then loads state in the order the
     * later steps need it.
     */
    @Override
    public void onEnable() {

        plugin = this;
        // isGaldeBex reads config.yml, so on a first start, before galdebexConfig has written the
        // defaults, it sees whatever getConfig returns without a file.
        if (!isGaldeBex()) {

            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-#-#-#-#-#-#-#-#-[KeesTFight]-#-#-#-#-#-#-#-#-#-#-#");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "    Ouve um erro ao detectar a versao ou o autor!");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "       Se voce colocou outra versao do plugin");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "        Apague a config.yml e de /reload");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "   Para gera-la corretamente, atualizada e sem erros!");
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-#-#-#-#-#-#-#-#--#-#-#-#-#-#-#-#--#-#-#-#-#-#-#-#-#");
            Bukkit.broadcastMessage(ChatColor.RED + "[GaldeBexFight] Autor ou Versao estao erradas! Apague a config.yml e de /reload para gera-la corretamente!");
            getServer().getPluginManager().disablePlugin(this);
        } else {

            // Each listener gets this instance so it can read and change the shared event fields.
            getServer().getPluginManager().registerEvents(new FaliceuEvent(this), this);
            getServer().getPluginManager().registerEvents(new SaiuEvent(this), this);
            getServer().getPluginManager().registerEvents(new BloqueiaPvP(this), this);
            getCommand("fight").setExecutor(new Comandos(this));
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-#-#-#-#-#-#-#-#-[KeesTFight]-#-#-#-#-#-#-#-#-#-#-");
            // SimpleClans2 is tried first, and SimpleClans1 only if that fails. The last else-if
            // calls both hooks again, so it is reached only when both returned false.
            if (hookSimpleclans2() == true) {

                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "      SimpleClans2 encontrado! (Hooked)");

            } else if (hookSimpleclans() == true) {

                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "      SimpleClans1 encontrado! (Hooked)");

            } else if (hookSimpleclans2() == false && hookSimpleclans() == false) {

                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "   SimpleClans1 ou SimpleClans2 nao encontrado!");

            }
            // Exactly one chat listener is registered: the Legendchat one when its API loads,
            // otherwise the plain chat listener.
            if (hookLegend() == true) {
                getServer().getPluginManager().registerEvents(new ChatLC(this), this);
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "       Legendchat encontrado! (Hooked)");
            } else {
                getServer().getPluginManager().registerEvents(new ChatNormal(this), this);
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "         Legendchat nao encontrado!");

            }
            if (setupEconomy() == true) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "          Vault encontrado! (Hooked)");
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "           Vault nao encontrado! ");
            }
            // galdebexConfig must run before recarregaConfig(kit), because it is what assigns kit and
            // creates kit.yml on first start.
            galdebexConfig();
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "        Este plugin foi criado por FulanoDev!");
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " Caso encontre bugs, me informe no Skype: usuario.exemplo!");
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "                Versao: 1.0.4! ");
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "    -#-#-#-#-#-#-#-#--#-#-#-#-#-#-#-#--#-#-#-");
            // carregaLugar and loadMsg need the config loaded above. recarregaConfig(kit) loads
            // editaConfigurar even when kit.yml was only just created. checkAuto runs last, once
            // locations and options are in place.
            carregaLugar();
            loadMsg();
            recarregaConfig(kit);
            pegaTitles();
            getVersion();
            checkAuto();
        }
    }

    public static Plugin getPlugin() {
        return plugin;
    }

    /**
     * Saves both files on shutdown. If editaConfigurar was never loaded, salvaConfig's catch
     * swallows the failure.
     */
    @Override
    public void onDisable() {

        saveConfig();
        salvaConfig(kit);
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Fight] O plugin foi desativado!");

        plugin = null;
    }

    /**
     * Draws the next pair at random. An empty list cancels the event through finalizaFalta and a
     * single player ends it through finalizaEvento. With two or more, both picks use
     * nextInt(size), e.g. size 3 may give index 1 twice, and the loop below redraws player2 until
     * it differs from player1.
     */
    private void proximaLuta() {

        boolean continua = true;
        Random aleatorio = new Random();

        if (totalJogadores.isEmpty()) {

            continua = false;

            finalizaFalta();

        } else if (totalJogadores.size() != 1) {

            player1 = totalJogadores.get(aleatorio.nextInt(totalJogadores.size()));
            player2 = totalJogadores.get(aleatorio.nextInt(totalJogadores.size()));

            continua = true;

        } else {

            finalizaEvento();

            continua = false;
        }

        if (continua == true) {

            // Reached only with at least two players, so a redraw always exists; the size guard
            // inside the loop breaks out if the list shrinks meanwhile.
            if (player2 == player1) {
                while (player2 == player1) {
                    if (totalJogadores.size() <= 1) {
                        this.finalizaEvento();
                        break;
                    }
                    player2 = totalJogadores.get(aleatorio.nextInt(totalJogadores.size()));
                }

                continua = true;
            }
            if (continua == true) {

                // After tempoentreLutas seconds the pair is announced, and iniciaLutas waits the
                // same time again before teleporting. With 5 seconds the versus message comes at 5
                // s and the fight starts at 10 s.
                new BukkitRunnable() {

                    public void run() {
                        // The list is checked again because players can leave or die during the
                        // delay.
                        if (totalJogadores.size() != 1) {

                            // Both must still be in the event. Otherwise a new pair is drawn right
                            // away and the old emLuta entries are dropped.
                            if (totalJogadores.contains(player1) && totalJogadores.contains(player2)) {

                                emLuta.put(player1, false);
                                emLuta.put(player2, false);

                                // The outer loop walks message lines, so each player gets one chat
                                // line per message line, and the title is shown once per line as
                                // well.
                                for (Object msg : getmsg.pegaMsgM("Versus")) {

                                    for (Player enviaprosjogadores : totalJogadores) {

                                        enviaprosjogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@jogadorum", player1.getName()).replace("@jogadordois", player2.getName()).replace("@segundos", String.valueOf(tempoentreLutas)).replace("@prefix", getmsg.pegaMsgN("@prefix"))));

                                        if (usaTitle) {
                                            getTitle().mostraTitle(enviaprosjogadores, null, "EventoVersus");
                                        }
                                    }
                                    for (Player jogadores2 : totalCamarote) {

                                        if (usaTitle) {
                                            getTitle().mostraTitle(jogadores2, null, "EventoVersus");
                                        }

                                        jogadores2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@jogadorum", player1.getName()).replace("@jogadordois", player2.getName()).replace("@segundos", String.valueOf(tempoentreLutas)).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                                    }

                                }
                                cancel();

                                iniciaLutas();

                            } else {

                                proximaLuta();

                                emLuta.remove(player1);
                                emLuta.remove(player2);
                                cancel();
                            }

                        } else {

                            // Only one player is left when the delayed task runs, so the event
                            // ends here.
                            finalizaEvento();

                        }
                    }
                }.runTaskLater(plugin, tempoentreLutas * 20L);
            }
        }
    }

    /**
     * Ends either the whole event or a single round. With at most one player left while
     * emProgresso is set, it crowns the event winner. Otherwise it treats vencedor as the round
     * winner, which must already be set, and moves on to the next pair.
     */
    public void finalizaEvento() {

        // Final branch. With one player left the loop assigns that player as event winner, whose
        // lowercased name and the configured prize text are saved to config.yml.
        if (totalJogadores.size() <= 1 && emProgresso == true) {

            for (Player jogador : totalJogadores) {

                vencedorEvento = jogador;
            }

            getConfig().set("Extra.UltimoVencedor", vencedorEvento.getName().toLowerCase());
            getConfig().set("Extra.PremioRecebido", getConfig().getString("Configurar.Premio"));
            getmsg.setVencedor(vencedorEvento);
            saveConfig();

            // Timer every 20 ticks after a 2-tick delay, with espera starting at tempoparaTP. With
            // 5: runs 1 to 4 (espera 5, 4, 3, 2) launch fireworks, and run 5 drops espera to 0 and
            // finishes, about 4 seconds in. tempoparaTP must be at least 1 for espera to reach 0.
            new BukkitRunnable() {

                int espera = (int) Main.this.tempoparaTP;

                @Override
                public void run() {
                    if (espera > 1) {
                        efeitosViadagens(vencedorEvento);
                    }
                    espera--;
                    if (espera == 0) {

                        for (Player jogador : totalJogadores) {

                            jogador.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
                        }

                        vencedorEvento.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 20, 200));
                        vencedorEvento.setFoodLevel(20);

                        for (Player galdebex : totalCamarote) {

                            galdebex.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
                        }

                        // The winner's inventory and armor are wiped because they hold the kit
                        // that equipaPlayer gave.
                        vencedorEvento.getInventory().clear();
                        vencedorEvento.getInventory().setArmorContents(null);
                        vencedorEvento.updateInventory();

                        for (Object msg : getmsg.pegaMsgM("Finalizado")) {

                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@vencedor", vencedorEvento.getName())));

                        }
                        if (usaTitle) {
                            for (Player jogadores : Bukkit.getServer().getOnlinePlayers()) {

                                getTitle().mostraTitle(jogadores, null, "EventoFinalizado");

                            }
                        }

                        // The prize line is run as a console command with @vencedor replaced by
                        // the winner's name.
                        if (opcoesConfig.get("AtivarPremio") == true) {

                            String premioConfig = getmsg.pegaMsgN("Premio");
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), premioConfig.replace("@vencedor", vencedorEvento.getName()));

                        }

                        if (opcoesConfig.get("AtivarMoney") == true) {

                            // Vault deposit by player name of Configurar.PremioMoney.
                            economy.depositPlayer(vencedorEvento.getName(), getConfig().getDouble("Configurar.PremioMoney"));
                        }
                        // Resets every event field, then checkAuto sets up the next automatic
                        // start; cancel() stops only this timer.
                        emProgresso = false;
                        emIniciado = false;
                        totalJogadores.clear();
                        totalCamarote.clear();
                        emLuta.clear();
                        player1 = null;
                        player2 = null;
                        perdedor = null;
                        vencedor = null;
                        vencedorEvento = null;

                        cancel();
                        checkAuto();

                    }

                }
            }.runTaskTimer(plugin, 2L, 20L);

        } else {

            // Round branch: after tempoparaTP seconds the round winner loses all potion effects
            // and the kit, is healed, fed and sent to the lobby, and proximaLuta draws the next
            // pair.
            new BukkitRunnable() {

                @Override
                public void run() {

                    for (PotionEffect effects : vencedor.getActivePotionEffects()) {

                        vencedor.removePotionEffect(effects.getType());
                    }

                    vencedor.teleport(lobby, PlayerTeleportEvent.TeleportCause.PLUGIN);

                    vencedor.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 20, 200));
                    vencedor.setFoodLevel(20);
                    vencedor.getInventory().clear();
                    vencedor.getInventory().setArmorContents(null);
                    vencedor.updateInventory();

                    emLuta.clear();

                    proximaLuta();

                    cancel();

                }
            }.runTaskLater(plugin, tempoparaTP * 20L);

        }

    }

    /**
     * After tempoentreLutas seconds it starts the fight, but only if both drawn players are still
     * in the event. Otherwise it just cancels and draws no new pair.
     */
    private void iniciaLutas() {

        new BukkitRunnable() {

            @Override
            public void run() {

                if (totalJogadores.contains(player1) && totalJogadores.contains(player2)) {

                    emLuta.put(player1, true);
                    emLuta.put(player2, true);

                    // Effects are cleared and applied before the teleport. The heal comes after
                    // equipping, so both start at full health and food.
                    aplicaEfeito(player1);
                    aplicaEfeito(player2);

                    player1.teleport(pos1, PlayerTeleportEvent.TeleportCause.PLUGIN);
                    player2.teleport(pos2, PlayerTeleportEvent.TeleportCause.PLUGIN);

                    equipaPlayer(player1);
                    equipaPlayer(player2);

                    player1.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 20, 200));
                    player1.setFoodLevel(20);

                    player2.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 20, 200));
                    player2.setFoodLevel(20);

                    // Friendly fire is turned on so that two members of the same clan can damage
                    // each other in the arena.
                    ativaclanPvP(player1);
                    ativaclanPvP(player2);

                    for (Player jogadores : totalJogadores) {

                        if (usaTitle) {
                            getTitle().mostraTitle(jogadores, null, "EventoLutaIniciada");
                        }

                        jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("LutaIniciada")));
                    }

                    for (Player jogadores : totalCamarote) {

                        if (usaTitle) {
                            getTitle().mostraTitle(jogadores, null, "EventoLutaIniciada".replace("@jogadorum", player1.getName()).replace("@jogadordois", player1.getName()));
                        }

                        jogadores.sendMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("LutaIniciada")));
                    }

                    cancel();

                } else {

                    cancel();

                }
            }
        }.runTaskLater(plugin, tempoentreLutas * 20L);

    }

    /**
     * Admin stop; p may be null and is used only for the not-running reply. Joined players are
     * sent to saida with inventory and armor cleared, while spectators are only teleported.
     */
    public void paraEvento(Player p) {

        if (emIniciado || emProgresso) {

            for (Player galdebex : totalJogadores) {

                galdebex.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
                galdebex.getInventory().clear();
                galdebex.getInventory().setArmorContents(null);
                galdebex.updateInventory();
            }

            for (Player galdebex : totalCamarote) {

                galdebex.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);

            }

            for (Player jogadores : totalJogadores) {

                if (usaTitle) {
                    getTitle().mostraTitle(jogadores, null, "EventoAdminCancelado");
                }
            }

            for (Object msg : getmsg.pegaMsgM("AdminCancelado")) {

                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg)));
            }

            emProgresso = false;
            emIniciado = false;
            totalJogadores.clear();
            totalCamarote.clear();
            emLuta.clear();
            player1 = null;
            player2 = null;
            perdedor = null;
            vencedor = null;
            vencedorEvento = null;

            // Cancels every task of this plugin, including countdown and fight timers. checkAuto
            // runs after it so the automatic-start task it sets up is not cancelled too.
            Bukkit.getServer().getScheduler().cancelTasks(plugin);
            checkAuto();
        } else {

            if (p != null) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.RED + " O evento nao foi iniciado para para-lo!"));

            }
            return;
        }

    }

    /**
     * Slots 0 to 35 are the main inventory and hotbar, and 36 to 39 the armor slots, in Bukkit's
     * PlayerInventory numbering. A path missing from kit.yml yields null, which empties that slot,
     * so the kit replaces the whole inventory.
     */
    private void equipaPlayer(Player galdebex) {

        for (int loop = 0; loop <= 35; loop++) {

            galdebex.getInventory().setItem(loop, editaConfigurar.getItemStack("Itens.Slot." + loop));

        }
        for (int loop = 36; loop <= 39; loop++) {

            galdebex.getInventory().setItem(loop, editaConfigurar.getItemStack("Armadura.Slot." + loop));
        }

        galdebex.updateInventory();
    }

    /**
     * When AtivarFogos is on, spawns one large orange and red ball firework at the player's
     * position one tick later. Power 0 makes it burst close to the ground.
     */
    public void efeitosViadagens(final Player galdebex) {

        if (opcoesConfig.get("AtivarFogos") == true) {

            new BukkitRunnable() {

                @Override
                public void run() {

                    if (galdebex != null) {

                        Firework f = galdebex.getPlayer().getWorld().spawn(galdebex.getPlayer().getLocation(), Firework.class);
                        FireworkMeta fm = f.getFireworkMeta();
                        fm.addEffect(FireworkEffect.builder().flicker(true).trail(false).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.ORANGE, Color.RED).withFade(Color.YELLOW).build());
                        fm.setPower(0);
                        f.setFireworkMeta(fm);
                        cancel();

                    }

                }
            }.runTaskLater(plugin, 1L);

        }
    }

    /**
     * Scans the loaded plugins for one that implements SCCore and keeps it for the friendly-fire
     * calls. If the SimpleClans2 classes are not on the classpath, NoClassDefFoundError is caught
     * and the hook counts as absent.
     */
    private boolean hookSimpleclans2() {
        try {

            for (Plugin plugin : getServer().getPluginManager().getPlugins()) {
                if (plugin instanceof SCCore) {
                    this.simpleclans2 = ((SCCore) plugin);
                    sp2 = true;
                    return true;
                }
            }
            return false;
        } catch (NoClassDefFoundError e) {
            sp2 = false;
            return false;
        }
    }

    /**
     * Loads the title definitions into the shared Titles instance.
     */
    public void pegaTitles() {

        getT.carregaTitles();

    }

    /**
     * Like hookSimpleclans2, but it only records sp1; the instance is fetched later through getSC.
     */
    private boolean hookSimpleclans() {

        try {
            for (Plugin plugin : getServer().getPluginManager().getPlugins()) {
                if (plugin instanceof SimpleClans) {
                    sp1 = true;
                    return true;
                }
            }
            return false;
        } catch (NoClassDefFoundError e) {
            sp1 = false;
            return false;
        }

    }

    /**
     * True only when Vault is loaded and an Economy provider is registered. Vault without an
     * economy plugin returns false and leaves economy null.
     */
    private boolean setupEconomy() {
        try {
            if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
                return false;
            } else {

                RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(Economy.class);
                if (economyProvider != null) {

                    economy = economyProvider.getProvider();
                }

                return (economy != null);
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Calling getChannelManager forces the Legendchat API classes to load, so a missing API fails
     * here as NoClassDefFoundError rather than later in ChatLC.
     */
    private boolean hookLegend() {

        try {
            if (this.getServer().getPluginManager().getPlugin("Legendchat") == null) {
                return false;
            } else {
                Legendchat.getChannelManager();
                return true;
            }
        } catch (NoClassDefFoundError ex) {
            return false;
        }

    }

    /**
     * Substring checks on the Autor and Vers strings in config.yml; both must match for startup to
     * continue.
     */
    private boolean isGaldeBex() {

        if (getConfig().getString("Autor").contains("GaldeBex") && getConfig().getString("Vers").contains("1.0.5")) {
            return true;
        }

        return false;
    }

    /**
     * Starts the joining phase. The checks run in this order: lobby, saida, pos1, pos2, camarote,
     * then that no event is running, and the first failure is reported. getjogador may be null, as
     * for an automatic start, and then failures are silent.
     */
    public void iniciaEvento(Player getjogador) {

        if (lobby != null) {

            if (saida != null) {

                if (pos1 != null) {

                    if (pos2 != null) {

                        if (camarote != null) {

                            if (!emIniciado && !emProgresso) {

                                // Example with Repetir 3 and TempoEntreMensagens 10: runs at 0, 10
                                // and 20 seconds announce 30, 20 and 10 seconds. The run at 30
                                // seconds, with the counter at 0, broadcasts nothing, drops it to
                                // -1 and closes entry.
                                repitaMensagens = getConfig().getInt("MensagensMultiLinhas.Repetir");
                                tempoentreMensagens = getConfig().getLong("MensagensMultiLinhas.TempoEntreMensagens");
                                emIniciado = true;
                                emProgresso = false;

                                new BukkitRunnable() {

                                    @Override
                                    public void run() {

                                        if (repitaMensagens != 0) {

                                            for (Object msg : getmsg.pegaMsgM("MensagensIniciando")) {

                                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@totaljogadores", String.valueOf(totalJogadores.size())).replace("@prefix", getmsg.pegaMsgN("@prefix")).replace("@segundos", String.valueOf(repitaMensagens * tempoentreMensagens))));
                                            }
                                        }

                                        repitaMensagens--;
                                        if (repitaMensagens <= -1) {

                                            cancel();

                                            // The minimum comes from Configurar.MinimoJogadores;
                                            // the minPlayers field is not used in this file.
                                            if (totalJogadores.size() >= getConfig().getInt("Configurar.MinimoJogadores")) {

                                                emIniciado = false;
                                                emProgresso = true;

                                                for (Object msg : getmsg.pegaMsgM("EventoTrancado")) {

                                                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@totaljogadores", String.valueOf(totalJogadores.size())).replace("@prefix", getmsg.pegaMsgN("@prefix"))));

                                                }
                                                if (usaTitle) {
                                                    for (Player jogadores : Bukkit.getServer().getOnlinePlayers()) {

                                                        getTitle().mostraTitle(jogadores, null, "EventoTrancado");
                                                    }
                                                }

                                                // Read at lock time so that later config edits take
                                                // effect on the next event. The battles message and
                                                // proximaLuta follow one more tempoentreMensagens
                                                // delay.
                                                tempoentreLutas = getConfig().getLong("Configurar.TempoEntreLutas");

                                                new BukkitRunnable() {

                                                    public void run() {

                                                        for (Object msg : getmsg.pegaMsgM("IniciandoBatalhas")) {

                                                            for (Player jogador : totalJogadores) {

                                                                jogador.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@segundos", String.valueOf(tempoentreLutas)).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                                                            }

                                                            for (Player jogador : totalJogadores) {

                                                                if (usaTitle) {
                                                                    getTitle().mostraTitle(jogador, null, "EventoIniciandoBatalhas");
                                                                }
                                                            }

                                                            for (Player jogador : totalCamarote) {

                                                                if (usaTitle) {
                                                                    getTitle().mostraTitle(jogador, null, "EventoIniciandoBatalhas");
                                                                }

                                                                jogador.sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@segundos", String.valueOf(tempoentreLutas)).replace("@prefix", getmsg.pegaMsgN("@prefix"))));

                                                            }
                                                        }

                                                        proximaLuta();

                                                        cancel();
                                                    }

                                                }.runTaskLater(plugin, tempoentreMensagens * 20L);

                                            } else {

                                                // Not enough players: only the joined players are
                                                // sent to saida, and the list is emptied by removing
                                                // the list from itself.
                                                emIniciado = false;
                                                emProgresso = false;

                                                for (Object msg : getmsg.pegaMsgM("EventoCancelado")) {

                                                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@prefix", getmsg.pegaMsgN("@prefix"))));

                                                }
                                                if (usaTitle) {
                                                    for (Player jogadores : Bukkit.getServer().getOnlinePlayers()) {

                                                        getTitle().mostraTitle(jogadores, null, "EventoCancelado");
                                                    }
                                                }
                                                for (Player voltasaida : totalJogadores) {

                                                    voltasaida.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
                                                }
                                                totalJogadores.removeAll(totalJogadores);
                                            }
                                        } else {
                                            // Every run except the last shows the starting title
                                            // to online players who have not joined yet.
                                            if (usaTitle) {
                                                for (Player jogadores : Bukkit.getServer().getOnlinePlayers()) {

                                                    if (!totalJogadores.contains(jogadores)) {
                                                        getTitle().mostraTitle(jogadores, null, "EventoIniciando");
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }.runTaskTimer(plugin, 2L, tempoentreMensagens * 20L);
                            } else {

                                if (getjogador != null) {
                                    getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                            "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.YELLOW + " O evento Fight ja foi iniciado!"));

                                }
                                return;
                            }
                        } else {
                            if (getjogador != null) {
                                getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.RED + " O camarote nao foi definido ainda!"));

                            }
                            return;
                        }

                    } else {
                        if (getjogador != null) {
                            getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.RED + " A posição do player 2 não foi definida!"));

                        }
                        return;
                    }
                } else {

                    if (getjogador != null) {
                        getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.RED + " A posição do player 1 não foi definida!"));

                    }
                    return;
                }
            } else {

                if (getjogador != null) {
                    getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.RED + " A saida do evento nao foi definida!"));

                }
                return;
            }
        } else {
            if (getjogador != null) {
                getjogador.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "@prefix".replace("@prefix", getmsg.pegaMsgN("@prefix")) + ChatColor.RED + " O lobby do evento nao foi setado!"));
            }
            return;
        }

    }

    /**
     * Each Lugares entry is world;x;y;z;yaw;pitch, e.g. world;0.5;64;0.5;90;0. A missing or
     * malformed entry throws, and the empty catch stops parsing, so it and every later location
     * stay null.
     */
    private void carregaLugar() {
        try {
            String lb[] = getConfig().getString("Lugares.Lobby").split(";");
            lobby = new Location(Bukkit.getServer().getWorld(lb[0]), Double.parseDouble(lb[1]), Double.parseDouble(lb[2]), Double.parseDouble(lb[3]), Float.parseFloat(lb[4]), Float.parseFloat(lb[5]));
            String pos11[] = getConfig().getString("Lugares.Pos1").split(";");
            pos1 = new Location(Bukkit.getServer().getWorld(pos11[0]), Double.parseDouble(pos11[1]), Double.parseDouble(pos11[2]), Double.parseDouble(pos11[3]), Float.parseFloat(pos11[4]), Float.parseFloat(pos11[5]));
            String pos22[] = getConfig().getString("Lugares.Pos2").split(";");
            pos2 = new Location(Bukkit.getServer().getWorld(pos22[0]), Double.parseDouble(pos22[1]), Double.parseDouble(pos22[2]), Double.parseDouble(pos22[3]), Float.parseFloat(pos22[4]), Float.parseFloat(pos22[5]));
            String cm[] = getConfig().getString("Lugares.Camarote").split(";");
            camarote = new Location(Bukkit.getServer().getWorld(cm[0]), Double.parseDouble(cm[1]), Double.parseDouble(cm[2]), Double.parseDouble(cm[3]), Float.parseFloat(cm[4]), Float.parseFloat(cm[5]));
            String sai[] = getConfig().getString("Lugares.Saida").split(";");
            saida = new Location(Bukkit.getServer().getWorld(sai[0]), Double.parseDouble(sai[1]), Double.parseDouble(sai[2]), Double.parseDouble(sai[3]), Float.parseFloat(sai[4]), Float.parseFloat(sai[5]));

        } catch (Exception e) {

        }

    }

    /**
     * Clears all active effects so nothing carries over from earlier rounds. With AtivarEfeitos
     * on, it then adds blindness and slowness at amplifier 10 for 40 ticks (2 s), freezing the
     * fighters briefly after the teleport.
     */
    private void aplicaEfeito(Player galdebex) {

        for (PotionEffect effects : galdebex.getActivePotionEffects()) {

            galdebex.removePotionEffect(effects.getType());

        }

        if (opcoesConfig.get("AtivarEfeitos") == true) {

            galdebex.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 10));
            galdebex.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 10));
            galdebex.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 10));
            galdebex.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 10));

        }

    }

    /**
     * With the fee switched off it always returns true. Otherwise, with a fee of 100, a balance of
     * 150 is charged (50 left) and returns true, while a balance of 80 returns false with no
     * message and no charge.
     */
    public boolean checaMoney(Player galdebex) {

        if (opcoesConfig.get("PagarParaParticipar") == true) {

            if (economy.getBalance(galdebex.getName()) >= quantidadeP) {

                economy.withdrawPlayer(galdebex.getName(), quantidadeP);
                galdebex.sendMessage(ChatColor.translateAlternateColorCodes('&', getmsg.pegaMsgN("MoneyRemovido").replace("@quantidade", String.valueOf(quantidadeP)).replace("@prefix", getmsg.pegaMsgN("@prefix"))));
                return true;

            }

        } else {

            return true;

        }

        return false;
    }

    /**
     * Cancels the event for lack of players: resets the flags, sends joined players and spectators to
     * saida and empties the player lists.
     */
    public void finalizaFalta() {

        emIniciado = false;
        emProgresso = false;

        for (Object msg : getmsg.pegaMsgM("EventoCancelado")) {

            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(msg).replace("@prefix", getmsg.pegaMsgN("@prefix"))));

        }
        for (Player voltasaida : totalJogadores) {

            voltasaida.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
        }
        for (Player voltasaida : totalCamarote) {

            voltasaida.teleport(saida, PlayerTeleportEvent.TeleportCause.PLUGIN);
        }
        totalJogadores.clear();
        totalCamarote.clear();
        emLuta.clear();
        Bukkit.getServer().getScheduler().cancelTasks(plugin);
        checkAuto();
    }

    /**
     * On first run it writes the bundled default config.yml; otherwise it reloads it from disk. It
     * also creates an empty kit.yml if missing, and loads editaConfigurar here only when the kit
     * file already existed.
     */
    private void galdebexConfig() {

        File pastaPl = getDataFolder();

        if (pastaPl == null) {

            pastaPl.mkdir();
        }

        File file = new File(getDataFolder(), "config.yml");

        if (!file.exists()) {

            getConfig().options().copyDefaults(true);
            saveDefaultConfig();

            // The identity check here only decides whether to print the creation message.
            if (isGaldeBex() == true) {

                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "     Criando um arquivo config.yml novo!");
            }

        } else {
            if (isGaldeBex() == true) {
                reloadConfig();
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "   A configuracao foi carregada com sucesso!");
            }

        }

        kit = new File(pastaPl, "kit.yml");
        if (!kit.exists()) {

            try {

                kit.createNewFile();
                if (isGaldeBex() == true) {

                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "      Criando um arquivo kit.yml novo!");
                }
            } catch (Exception ex) {

                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "    Ocorreu um erro ao criar o arquivo kit");
            }
        } else {

            if (isGaldeBex() == true) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "          Arquivo do kit carregado!");
            }

            editaConfigurar = YamlConfiguration.loadConfiguration(kit);

        }

    }

    /**
     * Builds a new InicioAutomatic on each call and calls ativaAuto, which the end paths use after
     * resetting state.
     */
    public void checkAuto() {

        InicioAutomatic checkAuto = new InicioAutomatic(this);
        checkAuto.ativaAuto();
    }

    /**
     * Writes editaConfigurar to the given file; any failure, including an unloaded configuration,
     * is swallowed.
     */
    public void salvaConfig(File arquivo) {

        try {

            editaConfigurar.save(arquivo);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the shared Titles only when titles are enabled, otherwise null, which is why every
     * caller checks usaTitle first.
     */
    public Titles getTitle() {

        if (usaTitle) {
            return getT;
        }

        return null;
    }

    /**
     * Replaces editaConfigurar with a fresh load of the file, dropping any unsaved changes made in
     * memory.
     */
    public void recarregaConfig(File arquivo) {

        editaConfigurar = YamlConfiguration.loadConfiguration(arquivo);

    }

    /**
     * Loads the message texts through getMensagens on a newly built Extra.
     */
    public void loadMsg() {

        Extra getMsg = new Extra(this);
        getMsg.getMensagens();
    }

    /**
     * Turns on friendly fire through SimpleClans2 when hooked and the player has a clan record
     * there, otherwise through SimpleClans1. A player with no clan record is left unchanged.
     */
    public void ativaclanPvP(Player galdebex) {

        if (sp2 && simpleclans2.getClanPlayerManager().getClanPlayer(galdebex) != null) {

            try {

                simpleclans2.getClanPlayerManager().getClanPlayer(galdebex).setFriendlyFire(true);

            } catch (NoClassDefFoundError e) {

            }

        } else {

            if (sp1 && getSC().getClanManager().getClanPlayer(galdebex) != null) {

                try {

                    getSC().getClanManager().getClanPlayer(galdebex).setFriendlyFire(true);

                } catch (NoClassDefFoundError e) {

                }

            }

        }

    }

    /**
     * Turns friendly fire back off with the same plugin preference. The call is repeated, and any
     * exception is swallowed, such as when a player has no clan record.
     */
    public void desativaclanPvP(Player galdebex) {

        if (sp2) {

            try {

                simpleclans2.getClanPlayerManager().getClanPlayer(galdebex).setFriendlyFire(false);

                simpleclans2.getClanPlayerManager().getClanPlayer(galdebex).setFriendlyFire(false);

            } catch (Exception e) {

            }

        } else {
            if (sp1) {

                try {

                    getSC().getClanManager().getClanPlayer(galdebex).setFriendlyFire(false);

                    getSC().getClanManager().getClanPlayer(galdebex).setFriendlyFire(false);

                } catch (Exception e) {

                }

            }

        }

    }

    /**
     * Titles are enabled unless the server version string contains one of five older version
     * markers. Being a substring test, it matches anywhere in the string.
     */
    private void getVersion() {

        versao = Bukkit.getServer().getVersion();

        if (!versao.contains("1.5") && !versao.contains("1.6") && !versao.contains("1.7") && !versao.contains("1.4") && !versao.contains("1.3")) {

            usaTitle = true;

        } else {

            usaTitle = false;
        }
    }

}
