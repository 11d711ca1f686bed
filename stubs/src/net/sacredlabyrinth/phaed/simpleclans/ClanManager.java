// Stand-in for a clan plugin's player records: one per player, made when first asked for. SimpleClans2's
// stand-in uses it too.
package net.sacredlabyrinth.phaed.simpleclans;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class ClanManager {
    private final String pluginName;
    private final Map<String, ClanPlayer> players = new HashMap<>();

    public ClanManager(String pluginName) {
        this.pluginName = pluginName;
    }

    public ClanPlayer getClanPlayer(Player player) {
        return players.computeIfAbsent(player.getName(), name -> new ClanPlayer(pluginName, name));
    }
}
