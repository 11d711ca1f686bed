// Stand-in for an online player: name, op, granted permissions, place, a 40-slot inventory, potion effects,
// food level, killer, and the messages and titles received, each printed to the console as it arrives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Unlike Bukkit's, teleport fires no PlayerTeleportEvent and cannot be cancelled, and
 * updateInventory does nothing.
 */
public class Player extends CommandSender implements Entity {
    public final List<String> titles = new ArrayList<>();
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op;
    private Location location;
    private int foodLevel = 20;
    private Player killer;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public Player getPlayer() {
        return this;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    /** As on a server whose plugin.yml declares no permissions: an op has them all. */
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location to, TeleportCause cause) {
        location = to;
        System.out.println("[" + name + "] teleportado para " + to + " (" + cause + ")");
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void addPotionEffect(PotionEffect effect) {
        // A new effect always replaces one of the same type, where Bukkit's single-argument
        // addPotionEffect keeps the existing one and returns false.
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public void sendTitle(String title, String subtitle) {
        String text = (title + " | " + subtitle).replaceAll("\u00a7.", "");
        titles.add(text);
        System.out.println("[" + name + "] titulo: " + text);
    }
}
