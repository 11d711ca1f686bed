// Stand-in for the host program: starts an in-memory server in the working directory, enables the named
// stand-in plugins and then the plugin jar, ticks 20 times a second and runs the lines read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import br.com.devpaulo.legendchat.api.Legendchat;
import com.p000ison.dev.simpleclans2.SimpleClans2;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public final class Runner {
    private static final String EOF = "\u0000";

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        Bukkit.setServer(server);
        PluginManager pm = server.getPluginManager();
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "Vault":
                    pm.enablePlugin(new Vault());
                    break;
                case "Legendchat":
                    pm.enablePlugin(new Legendchat());
                    break;
                case "SimpleClans":
                    pm.enablePlugin(new SimpleClans());
                    break;
                case "SimpleClans2":
                    pm.enablePlugin(new SimpleClans2());
                    break;
                default:
                    throw new IllegalArgumentException("Plugin substituto desconhecido: " + args[i]);
            }
        }
        pm.enablePlugin(pm.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Runner.class.getClassLoader())));

        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(EOF) || line.trim().equals("stop")) {
                    for (Plugin p : pm.getPlugins()) {
                        pm.disablePlugin(p);
                    }
                    return;
                }
                try {
                    run(server, line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Linha invalida: " + line + " (" + e + ")");
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }

    private static void run(Server server, String line) {
        String[] w = line.split("\\s+");
        int colon = line.indexOf(": ");
        if (line.isEmpty()) {
            return;
        } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            String text = line.substring(colon + 2);
            if (text.startsWith("/")) {
                server.dispatchCommand(player(server, line.substring(0, colon)), text.substring(1));
            } else {
                server.chat(player(server, line.substring(0, colon)), text);
            }
        } else if (w[0].equals("join")) {
            server.join(w[1]);
        } else if (w[0].equals("op")) {
            player(server, w[1]).setOp(true);
        } else if (w[0].equals("perm")) {
            player(server, w[1]).addPermission(w[2]);
        } else if (w[0].equals("money")) {
            server.getServicesManager().getRegistration(Economy.class).getProvider().depositPlayer(w[1], Double.parseDouble(w[2]));
        } else if (w[0].equals("tp")) {
            player(server, w[1]).teleport(new Location(server.getWorld("world"), Double.parseDouble(w[2]),
                    Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0), TeleportCause.COMMAND);
        } else if (w[0].equals("hit")) {
            EntityDamageByEntityEvent ev = new EntityDamageByEntityEvent(player(server, w[1]), player(server, w[2]));
            server.getPluginManager().callEvent(ev);
            System.out.println(w[1] + " bate em " + w[2] + ": " + (ev.isCancelled() ? "cancelado" : "acertou"));
        } else if (w[0].equals("kill")) {
            kill(server, player(server, w[1]), w.length > 2 ? player(server, w[2]) : null);
        } else if (w[0].equals("drop")) {
            drop(server, player(server, w[1]));
        } else if (w[0].equals("quit")) {
            server.quit(player(server, w[1]));
        } else if (w[0].equals("inv")) {
            Player p = player(server, w[1]);
            System.out.println(p.getName() + " em " + p.getLocation() + "; inventario:" + p.getInventory()
                    + "; efeitos: " + p.getActivePotionEffects() + "; fome: " + p.getFoodLevel());
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Player player(Server server, String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " nao esta online");
        }
        return p;
    }

    /** The player dies: the death event, then the death message and the drops, and an empty inventory. */
    private static void kill(Server server, Player p, Player killer) {
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < 40; slot++) {
            if (p.getInventory().getItem(slot) != null) {
                drops.add(p.getInventory().getItem(slot));
            }
        }
        p.setKiller(killer);
        PlayerDeathEvent ev = new PlayerDeathEvent(p, drops, p.getName() + (killer == null ? " morreu" : " foi morto por " + killer.getName()));
        server.getPluginManager().callEvent(ev);
        if (ev.getDeathMessage() != null) {
            server.broadcastMessage(ev.getDeathMessage());
        }
        System.out.println(p.getName() + " deixou no chao: " + ev.getDrops());
        p.getInventory().clear();
        p.getInventory().setArmorContents(null);
        for (org.bukkit.potion.PotionEffect effect : p.getActivePotionEffects()) {
            p.removePotionEffect(effect.getType());
        }
        p.setKiller(null);
    }

    private static void drop(Server server, Player p) {
        for (int slot = 0; slot < 36; slot++) {
            if (p.getInventory().getItem(slot) != null) {
                PlayerDropItemEvent ev = new PlayerDropItemEvent(p);
                server.getPluginManager().callEvent(ev);
                System.out.println(p.getName() + " larga " + p.getInventory().getItem(slot) + ": " + (ev.isCancelled() ? "cancelado" : "largou"));
                if (!ev.isCancelled()) {
                    p.getInventory().setItem(slot, null);
                }
                return;
            }
        }
        System.out.println(p.getName() + " nao tem nada para largar");
    }
}
