/*
 * Bukkit event carrying a damaged player and the entity that hurt them, with one handler list
 * shared by every instance.
 */
package net.veldetia.api.events

import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

data class PlayerDamageByEntityEvent(val player: Player, val damager: Entity) : Event() {

    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it, and a copy always
     * starts uncancelled.
     */
    var isCancelled = false

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        /**
         * Makes getHandlerList a static method on the class, which Bukkit requires when looking up
         * the list.
         */
        @JvmStatic
        val handlerList = HandlerList()
    }
}
