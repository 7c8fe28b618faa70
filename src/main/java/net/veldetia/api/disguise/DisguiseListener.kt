/*
 * On quit, forgets the player's disguise and tells every online player's client to drop the
 * quitting player's tab entry.
 */
package net.veldetia.api.disguise

import net.veldetia.api.API
import net.veldetia.api.player.APIPlayer
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction

import org.bukkit.Bukkit
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerQuitEvent

class DisguiseListener : Listener {

    /**
     * LOWEST priority runs this before other quit listeners.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    fun onPlayerQuit(event: PlayerQuitEvent) {
        val player = event.player
        val disguiseHandler: DisguiseHandler = API.instance.disguiseHandler
        disguiseHandler.cleanupDisguise(player)
        val entityPlayer = (player as CraftPlayer).handle
        val deletePacket = PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer)

        // The same REMOVE_PLAYER packet object is sent to each online player through an APIPlayer
        // wrapper.
        Bukkit.getOnlinePlayers().stream()
            .map { p -> APIPlayer(p) }
            .forEach { p -> p.sendPacket(deletePacket) }
    }



}
