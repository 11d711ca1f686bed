// Stand-in for Bukkit's CommandSender: whoever can receive messages. Each message is kept without its colour
// codes, as it reads on screen, and printed to the console as it arrives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandSender {
    public final List<String> messages = new ArrayList<>();

    public abstract String getName();

    public void sendMessage(String message) {
        String text = String.valueOf(message).replaceAll("\u00a7.", "");
        messages.add(text);
        System.out.println(this instanceof org.bukkit.entity.Player ? "[" + getName() + "] " + text : text);
    }
}
