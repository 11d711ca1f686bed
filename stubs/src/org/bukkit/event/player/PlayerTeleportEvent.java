// Stand-in for Bukkit's PlayerTeleportEvent, of which the Fight plugin uses the causes alone.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
    public enum TeleportCause { COMMAND, PLUGIN }
}
