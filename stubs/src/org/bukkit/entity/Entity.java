// Stand-in for Bukkit's Entity: what a world spawns and what can hit or be hit.
package org.bukkit.entity;

public interface Entity {
}
