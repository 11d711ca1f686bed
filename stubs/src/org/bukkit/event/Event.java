// Stand-in for Bukkit's Event: what PluginManager.callEvent hands to the listeners. The cancelled flag lives
// here for the events that implement Cancellable.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
