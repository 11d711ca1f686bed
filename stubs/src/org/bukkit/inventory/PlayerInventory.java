// Stand-in for a player's inventory: slots 0-35 are the contents, 36-39 the armour.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * A plain class of 40 slots, where Bukkit's PlayerInventory is an interface that the server
 * implements.
 */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[40];

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return Arrays.copyOf(slots, 36);
    }

    public void clear() {
        Arrays.fill(slots, 0, 36, null);
    }

    /** null empties the armour slots. */
    public void setArmorContents(ItemStack[] armor) {
        for (int i = 0; i < 4; i++) {
            slots[36 + i] = armor == null ? null : armor[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                s.append(" ").append(i).append("=").append(slots[i]);
            }
        }
        return s.length() == 0 ? " vazio" : s.toString();
    }
}
