/*
 * Bukkit event holding a damaged player and the player who hurt them; all instances share the
 * companion's handler list.
 */
package net.veldetia.api.events

import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

data class PlayerDamageByPlayerEvent(val player: Player, val damager: Player) : Event() {

    /**
     * Not a constructor property, so two events with the same players compare equal whatever this
     * flag holds.
     */
    var isCancelled = false

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        @JvmStatic
        val handlerList = HandlerList()
    }
}
