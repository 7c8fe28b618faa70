/*
 * Same shape as the disguise event: one player, a cancellation flag and a static handler list.
 */
package net.veldetia.api.events

import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

data class PlayerUndisguiseEvent(val player: Player) : Event() {

    var isCancelled = false

    /**
     * Returns the single shared list, so every instance reaches the same registered listeners.
     */
    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        @JvmStatic
        val handlerList = HandlerList()
    }
}
