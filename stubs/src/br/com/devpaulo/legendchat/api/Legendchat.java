// Stand-in for the Legendchat plugin and its API: one channel whose format holds the {keestfight} tag. A
// player's chat line becomes a ChatMessageEvent, and the line goes out with the tag values filled in.
package br.com.devpaulo.legendchat.api;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Legendchat extends JavaPlugin implements Listener {
    private static Legendchat instance;

    /** The stand-in's one channel is kept by the plugin itself. */
    public static Legendchat getChannelManager() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent e) {
        e.setCancelled(true);
        ChatMessageEvent lc = new ChatMessageEvent(e.getPlayer(), "{keestfight}<{sender}> {msg}");
        lc.setTagValue("sender", e.getPlayer().getName());
        lc.setTagValue("msg", e.getMessage());
        getServer().getPluginManager().callEvent(lc);
        Bukkit.broadcastMessage(lc.getLine());
    }
}
