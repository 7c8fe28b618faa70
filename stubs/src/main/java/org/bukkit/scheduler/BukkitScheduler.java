// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: sync tasks run on the server's ticks, async ones on threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final class Task implements BukkitTask {
        final int id = ++ids;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = tick + Math.max(1, delay);
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private int ids;
    private long tick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0).getTaskId();
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Disabled plug-ins are not refused here; Bukkit throws IllegalPluginAccessException when
        // a disabled plug-in schedules a task.
        Task scheduled = new Task(plugin, task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task scheduled = new Task(plugin, task, 0, -1);
        async.execute(() -> {
            if (!scheduled.cancelled) {
                task.run();
            }
        });
        return scheduled;
    }

    public synchronized void cancelTasks(Plugin plugin) {
        // Only queued sync tasks are dropped; an async task that has not yet started still runs,
        // whereas Bukkit marks that plug-in's async tasks cancelled too.
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: runs the sync tasks that are due. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            tick++;
            tasks.removeIf(task -> task.cancelled);
            for (Task task : tasks) {
                if (task.next <= tick) {
                    due.add(task);
                }
            }
            tasks.removeAll(due);
        }
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (Throwable e) {
                System.err.println("Task #" + task.id + " for " + task.plugin.getName() + " threw an exception");
                e.printStackTrace();
            }
            synchronized (this) {
                // A period of 0 runs the task only once here, where Bukkit treats 0 as 1 and
                // repeats it every tick.
                if (task.period > 0 && !task.cancelled) {
                    task.next = tick + task.period;
                    tasks.add(task);
                }
            }
        }
    }
}
