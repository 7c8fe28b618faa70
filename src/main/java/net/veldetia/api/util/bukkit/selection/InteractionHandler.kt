/*
 * Routes one player's general interact events to a callback that attachHandler stores as player
 * metadata under metadataKey. The event handler calls it until removeHandler clears it.
 */
package net.veldetia.api.util.bukkit.selection

import net.veldetia.api.API
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.metadata.FixedMetadataValue

class InteractionHandler(private val metadataKey: String) : Listener {

    fun isAttached(player: Player) = player.hasMetadata(metadataKey)
    /**
     * Setting the key again from the same plugin replaces the earlier callback.
     */
    fun attachHandler(player: Player, lambda: (PlayerInteractEvent) -> Unit) = player.setMetadata(
        metadataKey,
        FixedMetadataValue(API.instance, lambda)
    )
    fun removeHandler(player: Player) = player.removeMetadata(metadataKey, API.instance)

    @EventHandler(ignoreCancelled = true)
    fun onPlayerInteractEvent(event: PlayerInteractEvent) {
        // Cancelled events are skipped, and the callback stays attached after running, so it fires
        // on every later interaction.
        if (isAttached(event.player)) {
            // The attached handler is kept as the player's metadata value
            (event.player.getMetadata(metadataKey)[0].value() as (PlayerInteractEvent) -> Unit)(event)
        }
    }

}
