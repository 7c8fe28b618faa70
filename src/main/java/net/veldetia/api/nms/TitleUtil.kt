/*
 * Shows a title and a subtitle to one player by writing three title packets straight to that
 * player's server connection.
 */
package net.veldetia.api.nms

import net.minecraft.server.v1_8_R3.ChatComponentText
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player

object TitleUtil {

    /**
     * Sends the times (in ticks), then the title and the subtitle.
     */
    @JvmStatic
    fun sendTitle(player: Player, fadeIn: Int, stay: Int, fadeOut: Int, title: String, subtitle: String) {
        val connection = (player as CraftPlayer).handle.playerConnection
        // The times packet goes first, so its fade-in, stay and fade-out apply to the text that
        // follows.
        connection.sendPacket(PacketPlayOutTitle(fadeIn, stay, fadeOut))
        connection.sendPacket(PacketPlayOutTitle(EnumTitleAction.TITLE, ChatComponentText(title)))
        connection.sendPacket(PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatComponentText(subtitle)))
    }
}
