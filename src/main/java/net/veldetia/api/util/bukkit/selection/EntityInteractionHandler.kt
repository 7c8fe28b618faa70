/*
 * Routes one player's entity clicks to a callback. attachHandler stores the lambda as player
 * metadata under metadataKey, and the event handler below calls it for each click until
 * removeHandler clears it.
 */
package net.veldetia.api.util.bukkit.selection

import net.veldetia.api.API
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.metadata.FixedMetadataValue

class EntityInteractionHandler(private val metadataKey: String) : Listener {

    fun isAttached(player: Player) = player.hasMetadata(metadataKey)
    /**
     * Setting the key again from the same plugin replaces the earlier callback.
     */
    fun attachHandler(player: Player, lambda: (PlayerInteractEntityEvent) -> Unit) = player.setMetadata(
        metadataKey,
        FixedMetadataValue(API.instance, lambda)
    )
    fun removeHandler(player: Player) = player.removeMetadata(metadataKey, API.instance)

    @EventHandler(ignoreCancelled = true)
    fun onPlayerInteractEntityEvent(event: PlayerInteractEntityEvent) {
        // Cancelled events are skipped, and the callback stays attached after running, so it fires
        // on every later click.
        if (isAttached(event.player)) {
            // The attached handler is kept as the player's metadata value
            (event.player.getMetadata(metadataKey)[0].value() as (PlayerInteractEntityEvent) -> Unit)(event)
        }
    }

}
