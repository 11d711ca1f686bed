// Stand-in for Bukkit's ItemStack: an item type and an amount, written to and read from YAML as a map.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemStack {
    private final String type;
    private final int amount;

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", "ItemStack");
        map.put("type", type);
        map.put("amount", amount);
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        return new ItemStack(String.valueOf(map.get("type")), ((Number) map.get("amount")).intValue());
    }

    @Override
    public String toString() {
        return type + " x" + amount;
    }
}
