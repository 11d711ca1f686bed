// Stand-in for a Minecraft world: a name, and fireworks spawned into it are logged to the console.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        if (clazz != Firework.class) {
            throw new IllegalArgumentException("O servidor substituto so cria Firework");
        }
        System.out.println("[" + name + "] Firework em " + location);
        return clazz.cast(new Firework());
    }
}
