/*
 * Sets manualClose on the player's entry in Menu.currentlyOpenedMenus when the client sends a
 * close-window packet; players without an entry are ignored.
 */
package net.veldetia.api.menu.protocol

import com.comphenix.protocol.PacketType
import com.comphenix.protocol.events.PacketAdapter
import com.comphenix.protocol.events.PacketEvent
import net.veldetia.api.API
import net.veldetia.api.menu.Menu

object MenuPacketAdapter : PacketAdapter(API.instance,
    PacketType.Play.Client.CLOSE_WINDOW
) {

    override fun onPacketReceiving(event: PacketEvent) {
        if (Menu.currentlyOpenedMenus.containsKey(event.player.uniqueId)) {
            // The safe call also covers the entry being removed between containsKey and this
            // lookup.
            Menu.currentlyOpenedMenus[event.player.uniqueId]?.manualClose = true
        }
    }

}
