package com.galdebex.fight;

import com.galdebex.fight.principal.Main;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server, loaded by its plugin.yml as the runner does. The places are set
 * in config.yml at x = 1 (lobby), 2 (pos1), 3 (pos2), 4 (camarote) and 5 (saida); players join at x = 0.
 */
abstract class ServidorBase {
    static final double LOBBY = 1, POS1 = 2, POS2 = 3, CAMAROTE = 4, SAIDA = 5;

    @TempDir
    File pasta;
    Server server;
    CommandSender console;
    Main fight;
    Player admin;

    /** Writes plugins/Fight/config.yml: the bundled one, one-second timings, the places, then the changes. */
    void config(Object... mudancas) {
        YamlConfiguration c = YamlConfiguration.loadConfiguration(
                new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
        ArrayList<Object> tudo = new ArrayList<>(Arrays.asList("MensagensMultiLinhas.Repetir", 1,
                "MensagensMultiLinhas.TempoEntreMensagens", 1, "Configurar.TempoEntreLutas", 1,
                "Configurar.TempoParaTeleportarEntreLutas", 1));
        String[] lugares = {"Lobby", "Pos1", "Pos2", "Camarote", "Saida"};
        for (int i = 0; i < lugares.length; i++) {
            tudo.addAll(Arrays.asList("Lugares." + lugares[i], "world;" + (i + 1) + ";64;0;0;0"));
        }
        tudo.addAll(Arrays.asList(mudancas));
        for (int i = 0; i < tudo.size(); i += 2) {
            c.set((String) tudo.get(i), tudo.get(i + 1));
        }
        try {
            c.save(new File(pasta, "plugins/Fight/config.yml"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new server in the test's folder: the stand-ins, then the plugin, then an op named Admin. */
    void inicia(Plugin... standins) throws Exception {
        server = new Server(pasta);
        Bukkit.setServer(server);
        console = server.getConsoleSender();
        for (Plugin p : standins) {
            server.getPluginManager().enablePlugin(p);
        }
        fight = (Main) server.getPluginManager().loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugin(fight);
        admin = server.join("Admin");
        admin.setOp(true);
    }

    void comeca(Object... mudancas) throws Exception {
        config(mudancas);
        inicia();
    }

    Player jogador(String nome) {
        Player p = server.join(nome);
        p.addPermission("keestfight.normal");
        return p;
    }

    void cmd(CommandSender quem, String linha) {
        server.dispatchCommand(quem, linha);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    /** n players named L1..Ln join the running announcements. */
    Player[] entram(int n) {
        Player[] ps = new Player[n];
        for (int i = 0; i < n; i++) {
            ps[i] = jogador("L" + (i + 1));
            cmd(ps[i], "fight entrar");
        }
        return ps;
    }

    /** The console starts the event, n players join, and the first fight begins. */
    Player[] luta(int n) {
        cmd(console, "fight iniciar");
        Player[] ps = entram(n);
        ticks(82);
        return ps;
    }

    /** The participant of ps who is not fighting. */
    Player fora(Player[] ps) {
        for (Player p : ps) {
            if (p != fight.player1 && p != fight.player2) {
                return p;
            }
        }
        return null;
    }

    PlayerDeathEvent morte(Player morto, Player assassino) {
        morto.setKiller(assassino);
        PlayerDeathEvent ev = new PlayerDeathEvent(morto, new ArrayList<>(Arrays.asList(new org.bukkit.inventory.ItemStack("STONE", 1))), "morreu");
        server.getPluginManager().callEvent(ev);
        return ev;
    }

    boolean bate(Player quem, Player em) {
        EntityDamageByEntityEvent ev = new EntityDamageByEntityEvent(quem, em);
        server.getPluginManager().callEvent(ev);
        return !ev.isCancelled();
    }

    static boolean viu(CommandSender quem, String trecho) {
        return quem.messages.stream().anyMatch(m -> m.contains(trecho));
    }

    static String ultima(CommandSender quem) {
        return quem.messages.get(quem.messages.size() - 1);
    }

    static double x(Player p) {
        return p.getLocation().getX();
    }
}
