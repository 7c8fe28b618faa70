package net.veldetia.api.menu

import net.veldetia.api.API
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.server.PluginEnableEvent
import java.util.UUID

/**
 * Redraws each open menu that has autoUpdate set, every autoUpdateInterval milliseconds.
 */
object MenuAutoUpdater : Listener {

    /**
     * Keyed by player, not by menu, so a new menu in the same player's view keeps his timer. With
     * no entry, the time counts as 0 and the first check redraws at once.
     */
    private val lastUpdates = HashMap<UUID, Long>()

    /**
     * The check runs every tick from the moment this plug-in is enabled.
     */
    @EventHandler
    fun onPluginEnable(event: PluginEnableEvent) {
        if (event.plugin == API.instance) {
            // Starts after one tick, then repeats every tick.
            Bukkit.getScheduler().runTaskTimer(API.instance, { updateMenus() }, 1L, 1L)
        }
    }

    private fun updateMenus() {
        val now = System.currentTimeMillis()
        for ((uuid, menu) in Menu.currentlyOpenedMenus) {
            // Players no longer online are skipped.
            val player = Bukkit.getPlayer(uuid) ?: continue
            if (menu.autoUpdate && now - (lastUpdates[uuid] ?: 0L) >= menu.autoUpdateInterval) {
                lastUpdates[uuid] = now
                menu.update(player)
            }
        }
    }
}
