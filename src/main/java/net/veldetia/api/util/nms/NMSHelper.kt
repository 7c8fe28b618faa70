/*
 * Links Bukkit players to the 1.8 server's internal player objects, reading a player's game
 * profile and skin textures and re-keying the server's name-to-player map. getGameProfile unwraps
 * the player through getHandle and reads its profile, while setPlayerCache edits the server's
 * shared player list directly.
 */
package net.veldetia.api.util.nms

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.MinecraftServer
import org.bukkit.Bukkit
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player
import java.lang.reflect.InvocationTargetException

object NMSHelper {

    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun getHandle(player: Player): EntityPlayer = (player as CraftPlayer).handle

    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun getGameProfile(player: Player?): GameProfile? {
        // A null player yields a null profile; getDeclaredMethod only finds getProfile if it is
        // declared on the handle class's direct superclass.
        val nmsPlayer = player?.let { getHandle(it) }
        return nmsPlayer?.let {
            it.javaClass
                .superclass
                .getDeclaredMethod("getProfile")
                .invoke(it) as GameProfile
        }
    }

    /**
     * Gives the first property stored under "textures", or null when there is none.
     */
    fun getTexturesProperty(profile: GameProfile): Property? =
        profile.properties["textures"].stream().findFirst().orElse(null)

    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    fun setPlayerCache(player: EntityPlayer, oldName: String, newName: String) {
        // playersByName is declared on the superclass of the server's player list
        val playerCacheField = MinecraftServer.getServer().playerList.javaClass.superclass.getDeclaredField("playersByName")
        // Allows reflection to read the field even when it is not public.
        playerCacheField.isAccessible = true
        playerCacheField.get(MinecraftServer.getServer().playerList).let {
            val parsedCache = it as MutableMap<String, EntityPlayer>
            parsedCache.remove(oldName)
            // Drops every name that Bukkit cannot resolve to an online player.
            parsedCache.keys.removeIf { Bukkit.getPlayer(it) == null }
            // Added after the pruning step so the new name is kept even if Bukkit does not yet
            // resolve it.
            parsedCache[newName] = player
        }
    }
}
