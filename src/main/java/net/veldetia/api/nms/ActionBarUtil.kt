package net.veldetia.api.nms

import net.minecraft.server.v1_8_R3.ChatComponentText
import net.minecraft.server.v1_8_R3.PacketPlayOutChat
import org.bukkit.Bukkit
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin

object ActionBarUtil {

    /**
     * Shows the message above the player's hotbar (chat position 2).
     */
    @JvmStatic
    fun sendActionBarMessage(player: Player, message: String) {
        (player as CraftPlayer).handle.playerConnection.sendPacket(PacketPlayOutChat(ChatComponentText(message), 2.toByte()))
    }

    /**
     * The client fades the action bar after a few seconds, so the message is sent again every
     * second until duration ticks have passed.
     */
    @JvmStatic
    fun sendActionBarMessage(player: Player, message: String, duration: Int, plugin: Plugin) {
        sendActionBarMessage(player, message)
        // Repeats at ticks 20, 40 and so on below duration. A duration of 20 or less sends only
        // the first message.
        for (delay in 20 until duration step 20) {
            // The player may have left by the time a repeat runs, so only online players get it.
            Bukkit.getScheduler().runTaskLater(plugin, { if (player.isOnline) sendActionBarMessage(player, message) }, delay.toLong())
        }
    }
}
