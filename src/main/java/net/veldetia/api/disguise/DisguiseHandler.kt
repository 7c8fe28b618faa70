/*
 * Keeps one disguise per player, keyed by UUID, and applies or removes it, then re-sends the
 * player's own view so their client shows the change. Public entry points take either a skin
 * account name, fetched through HTTPUtility into a texture and signature, or those two values
 * directly, and both routes end in handleDisguise. handleDisguise fires PlayerDisguiseEvent,
 * checks the name, replaces any earlier disguise, stores the new one and then applies it inside
 * Tasks.sync. The map is the state that isDisguised and getDisguise read, so it is updated before
 * the deferred apply runs.
 */
package net.veldetia.api.disguise

import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.regex.Pattern

import net.veldetia.api.API
import net.veldetia.api.events.PlayerDisguiseEvent
import net.veldetia.api.events.PlayerUndisguiseEvent
import net.veldetia.api.util.HTTPUtility
import net.veldetia.api.util.bukkit.Tasks

import net.minecraft.server.v1_8_R3.MathHelper
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition.EnumPlayerTeleportFlags
import net.minecraft.server.v1_8_R3.PacketPlayOutRespawn

import org.bukkit.Bukkit
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player

class DisguiseHandler {

    private val plugin = API.instance
    /**
     * Holds only active disguises, so a player with no key here counts as not disguised.
     */
    private val uuidDisguiseMap: HashMap<UUID, Disguise>
    private var httpUtility: HTTPUtility
    private val allowedCharacters: Pattern


    constructor() {
        uuidDisguiseMap = HashMap<UUID, Disguise>()
        // Used with matches(), so the whole name must be letters, digits and underscores:
        // "Steve_1" passes, "Steve-1" is rejected, and an empty name also passes.
        allowedCharacters = Pattern.compile("[a-zA-Z0-9_]*")
        httpUtility = HTTPUtility(plugin)
    }


    /**
     * Loads the skin of the given player name and applies it to the player,
     * keeping the player's own name.
     * @param player Player
     */
    fun setSkin(player: Player, name: String) {

        load(name) { texture, sig -> setSkin(player, texture, sig) }

    }

    fun setSkin(player: Player, texture: String, signature: String) {

        handleDisguise(player, player.name, texture, signature)

    }

    /**
     * name is the shown name, while skin is the account whose texture and signature are fetched
     * and passed on.
     */
    fun handleDisguise(player: Player, name: String, skin: String) {
        load(skin) { texture, signature ->
            handleDisguise(player, name, texture, signature)
        }
    }

    fun handleDisguise(player: Player, name: String, texture: String, signature: String) {

        val disguiseEvent = PlayerDisguiseEvent(player)
        Bukkit.getPluginManager().callEvent(disguiseEvent)

        // A listener that cancels the event stops everything here, including the name check and
        // any message.
        if (disguiseEvent.isCancelled) return

        try {
            if (!allowedCharacters.matcher(name).matches()) {

                player.sendMessage("§cInvalid characters...")
                return
            }

            if (uuidDisguiseMap.containsKey(player.uniqueId)) {
                val disguise: Disguise? = uuidDisguiseMap[player.uniqueId]

                // A name equal to the current disguise's name is refused, even if the skin
                // differs.
                if (disguise?.getName().equals(name)) {
                    player.sendMessage("§cThis disguise is in use already.")
                    return
                }

            }


            // The old disguise goes through unDisguise, which fires PlayerUndisguiseEvent and
            // sends its own message, before the new entry is stored.
            if (isDisguised(player)) {
                unDisguise(player)
            }

            val disguise = Disguise(name, texture, signature, "", "", "")

            // Stored before the deferred apply so that isDisguised is already true for any later
            // call.
            uuidDisguiseMap.put(player.uniqueId, disguise)


            Tasks.sync {
                disguise.apply(player)

                updateSelfView(player)

            }

            player.sendMessage("§aYou are now disguised as $name.")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    fun unDisguise(player: Player) {
        val event = PlayerUndisguiseEvent(player)

        Bukkit.getPluginManager().callEvent(event)

        if (event.isCancelled) return





        // Off the primary thread, the lookup, map removal and Disguise.remove are deferred into
        // Tasks.sync; on the primary thread they run directly.
        if (!Bukkit.isPrimaryThread()) {
            Tasks.sync {
                if (isDisguised(player)) {
                    val disguise = getDisguise(player)
                    uuidDisguiseMap.remove(player.uniqueId)
                    disguise!!.remove(player)
                }
                updateSelfView(player)

            }
        } else {
            if (isDisguised(player)) {
                val disguise = getDisguise(player)
                uuidDisguiseMap.remove(player.uniqueId)
                disguise!!.remove(player)
            }
            updateSelfView(player)
        }


        // Sent whether or not the player had a disguise, and whichever branch ran.
        player.sendMessage("§cYou are no longer disguised!")
    }

    /**
     * Drops the entry without firing events, sending packets or calling Disguise.remove.
     */
    fun cleanupDisguise(player: Player) {
        uuidDisguiseMap.remove(player.uniqueId)
    }

    /**
     * Re-sends the player's own tab entry, respawn, position and head rotation
     * so the player sees their current skin.
     */
    fun updateSelfView(player: Player) {
        Tasks.sync {
            val entityPlayer = (player as CraftPlayer).handle
            // Captured before the packets so the teleport below puts the player back where they
            // stood.
            val location = player.location.clone()

            // Removing and re-adding the tab entry, then respawning in the same dimension, makes
            // the client rebuild its own player with the current profile; the position and head
            // rotation packets then restore the view.
            val removePlayer = PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer)
            val addPlayer = PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, entityPlayer)
            val respawn = PacketPlayOutRespawn(entityPlayer.dimension, entityPlayer.getWorld().getDifficulty(), entityPlayer.getWorld().worldData.type, entityPlayer.playerInteractManager.getGameMode())

            val position = PacketPlayOutPosition(entityPlayer.locX, entityPlayer.locY, entityPlayer.locZ, entityPlayer.yaw, entityPlayer.pitch, HashSet<EnumPlayerTeleportFlags>())
            // Head yaw is scaled to 256 steps per turn, so 90 degrees becomes 64.0 before
            // MathHelper.d and the byte cast.
            val headRotation = PacketPlayOutEntityHeadRotation(entityPlayer, MathHelper.d(entityPlayer.getHeadRotation() * 256.0F / 360.0F).toByte())


            entityPlayer.playerConnection.sendPacket(removePlayer)
            entityPlayer.playerConnection.sendPacket(addPlayer)
            entityPlayer.playerConnection.sendPacket(respawn)
            entityPlayer.playerConnection.sendPacket(position)
            entityPlayer.playerConnection.sendPacket(headRotation)

            player.teleport(location)
            // Resent so the client shows the inventory again after the respawn.
            player.updateInventory()
        }
    }

    private fun load(playerName: String, response: HTTPUtility.GetTextureResponse) {
        httpUtility.getTextureAndSignature(playerName, response)
    }

    fun getDisguise(player: Player): Disguise? {
        // Null when the player has no entry.
        return if (!uuidDisguiseMap.containsKey(player.uniqueId)) null else uuidDisguiseMap[player.uniqueId]

    }

    fun isDisguised(player: Player): Boolean {
        return uuidDisguiseMap.containsKey(player.uniqueId)

    }


    fun isDisguised(name: String): Boolean {
        return Bukkit.getPlayer(name) != null
    }


}
