// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask.
package org.bukkit.scheduler;

/**
 * Bukkit's BukkitTask also has getOwner, isSync and isCancelled.
 */
public interface BukkitTask {
    int getTaskId();

    void cancel();
}
