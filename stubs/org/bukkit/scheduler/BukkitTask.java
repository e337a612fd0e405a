// Stand-in for Bukkit's BukkitTask: a task the scheduler runs.
package org.bukkit.scheduler;

/**
 * No cancel or task id, unlike Bukkit's BukkitTask.
 */
public interface BukkitTask {
}
