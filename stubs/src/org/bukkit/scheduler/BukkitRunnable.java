// Stand-in for Bukkit's BukkitRunnable: a task run once after a delay or repeatedly, in server ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    Plugin owner;
    long next;
    long period;
    boolean cancelled;

    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().getScheduler().schedule(this, plugin, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().getScheduler().schedule(this, plugin, delay, period);
    }

    public void cancel() {
        cancelled = true;
    }
}
