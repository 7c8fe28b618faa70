/*
 * Turns client packets into paired open and close events for the player's own inventory. The
 * open-inventory client command adds the player's UUID to currentlyOpen, and a close-window packet
 * removes it. An event fires only when that moves the player into or out of the set, so repeated
 * open commands raise one event. Each event is scheduled onto the server's main thread rather than
 * called from the packet thread.
 */
package net.veldetia.api.menu.protocol

import com.comphenix.protocol.PacketType
import com.comphenix.protocol.events.PacketAdapter
import com.comphenix.protocol.events.PacketEvent
import com.comphenix.protocol.wrappers.EnumWrappers
import net.veldetia.api.API
import net.veldetia.api.menu.protocol.event.PlayerCloseInventoryEvent
import net.veldetia.api.menu.protocol.event.PlayerOpenInventoryEvent
import org.bukkit.Bukkit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object InventoryPacketAdapter : PacketAdapter(
    API.instance,
    PacketType.Play.Client.CLIENT_COMMAND,
    PacketType.Play.Client.CLOSE_WINDOW
) {

    // Packets of several players arrive on several network threads at once, so the set is a
    // concurrent one.
    @JvmStatic
    var currentlyOpen: MutableSet<UUID> = ConcurrentHashMap.newKeySet()

    override fun onPacketReceiving(event: PacketEvent?) {
        val player = event!!.player
        val packet = event.packet

        // The size check keeps read(0) off an empty command list.
        if (packet.type == PacketType.Play.Client.CLIENT_COMMAND && packet.clientCommands.size() != 0 && packet.clientCommands.read(0) == EnumWrappers.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT) {
            if (!currentlyOpen.contains(player.uniqueId)) {
                Bukkit.getScheduler().scheduleSyncDelayedTask(API.instance) {
                    Bukkit.getPluginManager().callEvent(PlayerOpenInventoryEvent(player))
                }
            }

            currentlyOpen.add(player.uniqueId)
        } else if (packet.type == PacketType.Play.Client.CLOSE_WINDOW) {
            // Close-window packets come for every window, but only players in the set get an
            // event.
            if (currentlyOpen.contains(player.uniqueId)) {
                Bukkit.getScheduler().scheduleSyncDelayedTask(API.instance) {
                    Bukkit.getPluginManager().callEvent(PlayerCloseInventoryEvent(player))
                }
            }

            currentlyOpen.remove(player.uniqueId)
        }
    }

}
