// Stand-in for the SimpleClans plugin: its clan manager keeps each player's friendly-fire flag.
package net.sacredlabyrinth.phaed.simpleclans;

import org.bukkit.plugin.java.JavaPlugin;

public class SimpleClans extends JavaPlugin {
    private static SimpleClans instance;
    private final ClanManager clanManager = new ClanManager("SimpleClans");

    public SimpleClans() {
        instance = this;
    }

    public static SimpleClans getInstance() {
        return instance;
    }

    public ClanManager getClanManager() {
        return clanManager;
    }
}
