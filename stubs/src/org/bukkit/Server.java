// Stand-in for a Minecraft server, in memory: one world named "world", the online players, the plugins,
// their commands and events, a scheduler that the runner or a test advances tick by tick, and the console.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A class, where Bukkit's Server is an interface, that also plays the players and clock through
 * join, quit, chat and tick.
 */
public class Server {
    private final File folder;
    private final World world = new World("world");
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** folder holds plugins/, as the working directory of a real server does. */
    public Server(File folder) {
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    public String getVersion() {
        // A fixed version string, where a real server reports its own build.
        return "stand-in (MC: 1.8.8)";
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public List<Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    public Player getPlayerExact(String name) {
        for (Player p : online) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public void broadcastMessage(String message) {
        for (Player p : getOnlinePlayers()) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
    }

    /** Runs a command line without its slash: a plugin's command, or the server's own give. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // Only the command's own name is looked up, lowercased; unlike Bukkit, aliases from
        // plugin.yml are not resolved.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            return command.execute(sender, words[0], args);
        }
        Player p = args.length >= 2 ? getPlayerExact(args[0]) : null;
        if (words[0].equalsIgnoreCase("give") && p != null) {
            ItemStack item = new ItemStack(args[1].toUpperCase(), args.length > 2 ? Integer.parseInt(args[2]) : 1);
            for (int slot = 0; slot < 36; slot++) {
                if (p.getInventory().getItem(slot) == null) {
                    p.getInventory().setItem(slot, item);
                    sender.sendMessage("Dado " + item + " a " + p.getName());
                    return true;
                }
            }
            sender.sendMessage("Inventario de " + p.getName() + " cheio");
            return false;
        }
        sender.sendMessage("Comando desconhecido: " + line);
        return false;
    }

    public Player join(String name) {
        // Unlike a real server, joining fires no PlayerJoinEvent.
        Player p = new Player(name, new Location(world, 0, 64, 0, 0, 0));
        online.add(p);
        System.out.println(name + " entrou no servidor");
        return p;
    }

    public void quit(Player p) {
        pluginManager.callEvent(new PlayerQuitEvent(p));
        online.remove(p);
        System.out.println(p.getName() + " saiu do servidor");
    }

    /** A chat line goes through AsyncPlayerChatEvent and, unless cancelled, to everyone in its format. */
    public void chat(Player p, String message) {
        AsyncPlayerChatEvent ev = new AsyncPlayerChatEvent(p, message);
        pluginManager.callEvent(ev);
        if (!ev.isCancelled()) {
            // Bukkit fills the first %s with the display name; this stub uses the plain name.
            broadcastMessage(String.format(ev.getFormat(), p.getName(), message));
        }
    }

    public void tick() {
        scheduler.tick();
    }
}
