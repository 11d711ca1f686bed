// Stand-in for Bukkit's JavaPlugin: name, data folder plugins/<name>/, config.yml with the bundled copy as
// defaults, the plugin's commands, and onEnable/onDisable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name = getClass().getSimpleName();
    private ClassLoader loader = getClass().getClassLoader();
    private boolean enabled;
    private FileConfiguration config;

    /** Called by the loader with the name from plugin.yml and the loader that holds the plugin's files. */
    public final void init(String name, ClassLoader loader) {
        this.name = name;
        this.loader = loader;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return new File(new File(getServer().getFolder(), "plugins"), name);
    }

    public PluginCommand getCommand(String command) {
        // Returns the server's command of that name whichever plugin owns it, unlike Bukkit, which
        // returns null for a command that belongs to another plugin.
        return getServer().getPluginCommand(command);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        InputStream bundled = loader.getResourceAsStream("config.yml");
        if (bundled != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            System.out.println("Nao foi possivel salvar config.yml de " + name + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            try (InputStream bundled = loader.getResourceAsStream("config.yml")) {
                getDataFolder().mkdirs();
                Files.copy(bundled, file.toPath());
            } catch (IOException e) {
                System.out.println("Nao foi possivel criar config.yml de " + name + ": " + e);
            }
        }
    }
}
