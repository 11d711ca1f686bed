// Stand-in for Bukkit's PluginManager: loads a plugin by its plugin.yml, enables and disables plugins, and
// runs the @EventHandler methods of registered listeners in EventPriority order.
package org.bukkit.plugin;

import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    /** Reads plugin.yml from the loader, builds its main class and registers its commands. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(description.getString("name"), loader);
        ConfigurationSection commands = description.getConfigurationSection("commands");
        if (commands != null) {
            for (String name : commands.getKeys(false)) {
                Bukkit.getServer().addCommand(new PluginCommand(name, commands.getString(name + ".usage"), plugin));
            }
        }
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
        plugin.setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        // Only flips the plugin's enabled flag: unlike Bukkit, which cancels the plugin's
        // scheduled tasks and removes its listeners on disable, this stub leaves its handlers
        // receiving events.
        plugin.setEnabled(false);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * The plugin argument is ignored and EventHandler's ignoreCancelled is never read, so handlers
     * also run for cancelled events, unlike Bukkit, which skips such a handler when
     * ignoreCancelled is true.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, handler.priority()));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.priority));
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    System.out.println("Erro ao passar " + event.getClass().getSimpleName() + " para " + handler.listener.getClass().getName());
                    e.printStackTrace(System.out);
                }
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
