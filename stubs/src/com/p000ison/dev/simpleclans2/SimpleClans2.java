// Stand-in for the SimpleClans2 plugin: its clan-player manager keeps each player's friendly-fire flag.
package com.p000ison.dev.simpleclans2;

import com.p000ison.dev.simpleclans2.api.SCCore;

import net.sacredlabyrinth.phaed.simpleclans.ClanManager;

import org.bukkit.plugin.java.JavaPlugin;

public class SimpleClans2 extends JavaPlugin implements SCCore {
    private final ClanManager clanPlayerManager = new ClanManager("SimpleClans2");

    @Override
    public ClanManager getClanPlayerManager() {
        return clanPlayerManager;
    }
}
