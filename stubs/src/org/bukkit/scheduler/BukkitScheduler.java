// Stand-in for Bukkit's scheduler: a tick counter that the server advances; due tasks run in the order they
// were scheduled, and a running task may schedule or cancel others.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long ticks;

    void schedule(BukkitRunnable task, Plugin plugin, long delay, long period) {
        task.owner = plugin;
        task.next = ticks + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitRunnable task : tasks) {
            if (task.owner == plugin) {
                task.cancelled = true;
            }
        }
    }

    public void tick() {
        ticks++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.next <= ticks) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    System.out.println("Erro numa tarefa de " + task.owner.getName());
                    e.printStackTrace(System.out);
                }
                if (task.period > 0) {
                    task.next = ticks + task.period;
                } else {
                    task.cancelled = true;
                }
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
