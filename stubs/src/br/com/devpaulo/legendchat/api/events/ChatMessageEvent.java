// Stand-in for Legendchat's ChatMessageEvent: the sender, the channel format, and a value for each {tag} in it.
package br.com.devpaulo.legendchat.api.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ChatMessageEvent extends Event {
    private final Player sender;
    private final String format;
    private final Map<String, String> values = new HashMap<>();

    public ChatMessageEvent(Player sender, String format) {
        this.sender = sender;
        this.format = format;
    }

    public Player getSender() {
        return sender;
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(format);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags;
    }

    public void setTagValue(String tag, String value) {
        values.put(tag, value);
    }

    /** The format with every tag replaced by its value, or by nothing. */
    public String getLine() {
        String line = format;
        for (String tag : getTags()) {
            line = line.replace("{" + tag + "}", values.getOrDefault(tag, ""));
        }
        return line;
    }
}
