// Stand-in for Bukkit's ConfigurationSection: nested values under dotted paths. A value missing here is
// looked up at the same path in the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's MemorySection, getKeys never adds the root's defaults, even where Bukkit would
 * with copyDefaults on.
 */
public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfiguration root;
    private final String path;

    protected ConfigurationSection(FileConfiguration root, String path) {
        this.root = root == null ? (FileConfiguration) this : root;
        this.path = path;
    }

    protected Object own(String key) {
        int dot = key.indexOf('.');
        if (dot < 0) {
            return values.get(key);
        }
        Object child = values.get(key.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).own(key.substring(dot + 1)) : null;
    }

    /** The key's path from the root. */
    private String full(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    public Object get(String key) {
        Object value = own(key);
        ConfigurationSection defaults = root.getDefaults();
        if (value == null && defaults != null) {
            return defaults.get(full(key));
        }
        return value;
    }

    /** Sets a value; null removes it. Maps become sections. */
    public void set(String key, Object value) {
        int dot = key.indexOf('.');
        if (dot >= 0) {
            String head = key.substring(0, dot);
            Object child = values.get(head);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection(root, full(head));
                values.put(head, child);
            }
            ((ConfigurationSection) child).set(key.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(key);
        } else if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
            // Any map holding "==" is read as an ItemStack whatever type it names, where Bukkit
            // resolves the named class while loading YAML.
            values.put(key, ItemStack.deserialize((Map<?, ?>) value));
        } else if (value instanceof Map) {
            // Bukkit's set stores a map as a plain value; here it becomes a nested section, so
            // getConfigurationSection finds it.
            ConfigurationSection child = new ConfigurationSection(root, full(key));
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                child.set(String.valueOf(e.getKey()), e.getValue());
            }
            values.put(key, child);
        } else {
            values.put(key, value);
        }
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String key) {
        Object value = get(key);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public List<String> getStringList(String key) {
        Object value = get(key);
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            // Bukkit keeps only strings and primitive wrappers from the list; here every item,
            // null and maps included, is turned into text.
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ItemStack getItemStack(String key) {
        Object value = get(key);
        return value instanceof ItemStack ? (ItemStack) value : null;
    }

    /** The values as plain maps, lists and item maps, for writing. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object value = e.getValue();
            if (value instanceof ConfigurationSection) {
                value = ((ConfigurationSection) value).toMap();
            } else if (value instanceof ItemStack) {
                value = ((ItemStack) value).serialize();
            }
            map.put(e.getKey(), value);
        }
        return map;
    }
}
