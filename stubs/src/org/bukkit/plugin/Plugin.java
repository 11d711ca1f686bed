// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();

    /** Turns the plugin on or off, calling onEnable or onDisable. */
    void setEnabled(boolean enabled);
}
