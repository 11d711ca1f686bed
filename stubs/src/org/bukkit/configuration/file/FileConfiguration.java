// Stand-in for Bukkit's FileConfiguration: a root section with defaults, its options, and saving to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private FileConfiguration defaults;

    protected FileConfiguration() {
        super(null, "");
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return new Options();
    }

    public abstract void save(File file) throws IOException;

    public class Options {
        /** With true, every default value missing here is copied in, so that saving writes it. */
        public Options copyDefaults(boolean copy) {
            if (copy && defaults != null) {
                for (String key : defaults.getKeys(true)) {
                    if (!(defaults.get(key) instanceof ConfigurationSection) && own(key) == null) {
                        set(key, defaults.get(key));
                    }
                }
            }
            return this;
        }
    }
}
