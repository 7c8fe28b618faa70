/*
 * Sends a player to another server over the BungeeCord plugin channel, registering that outgoing
 * channel lazily on the first call.
 */
package net.veldetia.api.util.bungee

import com.google.common.io.ByteStreams
import net.veldetia.api.API
import org.bukkit.entity.Player

object BungeeUtil {

    private var registered: Boolean = false

    private fun registerChannel() {
        API.instance.server.messenger.registerOutgoingPluginChannel(API.instance, "BungeeCord")
    }

    @JvmStatic
    fun sendToServer(player: Player, server: String) {
        if (!registered) {
            registerChannel()
            registered = true
        }
        try {
            val out = ByteStreams.newDataOutput()
            // The payload is the "Connect" subchannel followed by the server name; any exception
            // is printed, not rethrown.
            out.writeUTF("Connect")
            out.writeUTF(server)
            player.sendPluginMessage(API.instance, "BungeeCord", out.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
