// Stand-in for Bukkit's BukkitScheduler: repeating tasks, run as the console ticks it (20 ticks a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Timer> timers = new ArrayList<>();
    private long tick;

    /**
     * The plugin is not checked here; Bukkit rejects a null or disabled one.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Timer timer = new Timer(task, tick + Math.max(1, delay), period);
        timers.add(timer);
        return timer;
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        tick++;
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.next <= tick) {
                timer.next = tick + timer.period;
                timer.task.run();
            }
        }
    }

    private static final class Timer implements BukkitTask {
        final Runnable task;
        long next;
        final long period;

        Timer(Runnable task, long next, long period) {
            this.task = task;
            this.next = next;
            this.period = period;
        }
    }
}
