package net.veldetia.api.util.bukkit

import net.veldetia.api.API
import org.bukkit.Bukkit

/**
 * Runs code on the server thread, on the next tick or after a delay in ticks.
 */
object Tasks {

    /**
     * Always waits for the next tick, even when called on the server thread.
     */
    @JvmStatic
    fun sync(lambda: () -> Unit) {
        Bukkit.getScheduler().runTask(API.instance, lambda)
    }

    @JvmStatic
    fun delayed(delay: Long, lambda: () -> Unit) {
        Bukkit.getScheduler().runTaskLater(API.instance, lambda, delay)
    }
}
