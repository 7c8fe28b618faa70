/*
 * Bukkit event scheduled onto the main thread when a tracked player inventory closes; every
 * instance shares one HandlerList.
 */
package net.veldetia.api.menu.protocol.event

import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.player.PlayerEvent

class PlayerCloseInventoryEvent(player: Player) : PlayerEvent(player) {

    companion object {
        @JvmStatic
        var handlerList = HandlerList()
    }

    override fun getHandlers(): HandlerList {
        return handlerList
    }
}
