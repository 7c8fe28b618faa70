package net.veldetia.api.player

import net.veldetia.api.API
import net.veldetia.api.items.ItemUtil
import net.veldetia.api.nms.ActionBarUtil
import net.veldetia.api.nms.TitleUtil
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.Packet
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player

/**
 * Represents a player with advanced API-level utilities.
 */
class APIPlayer(
    private val player: Player
) {
    // Core access
    fun toPlayer(): Player = player

    /**
     * Only works when the Bukkit Player is the CraftBukkit v1_8_R3 implementation; any other
     * Player type throws ClassCastException.
     */
    fun toNMS(): EntityPlayer = (player as CraftPlayer).handle

    // Packet sending
    fun sendPacket(packet: Packet<*>) {
        // Goes straight to the NMS connection, so the packet must be a v1_8_R3 packet type.
        toNMS().playerConnection.sendPacket(packet)
    }

    // ActionBar
    fun sendActionbar(message: String) {
        ActionBarUtil.sendActionBarMessage(player, message)
    }

    fun sendActionbar(message: String, duration: Int) {
        ActionBarUtil.sendActionBarMessage(player, message, duration, API.instance)
    }

    // Title
    fun sendTitle(title: String, subtitle: String) {
        // Timings are in ticks: 10 fade-in, 40 stay, 10 fade-out, about 3 seconds at 20 ticks per
        // second.
        TitleUtil.sendTitle(player, 10, 40, 10, title, subtitle)
    }

    fun sendTitle(title: String, subtitle: String, duration: Int) {
        // Only the stay time changes; fades stay at 10 ticks each, so duration is in ticks too.
        TitleUtil.sendTitle(player, 10, duration, 10, title, subtitle)
    }

    // Armor
    fun hasOnlyIronArmor(): Boolean {
        // Scans every inventory slot; any diamond armor piece carried there fails the check, while
        // other diamond items, such as a sword, do not count.
        for (slot in 0 until player.inventory.size) {
            val item = player.inventory.getItem(slot) ?: continue
            if (item.type.name.contains("diamond", true) && ItemUtil.isArmor(item)) {
                return false
            }
        }
        // Reached only when no diamond armor is in the inventory slots; then the worn set must be
        // iron, so an empty armor slot fails the check.
        return hasIronArmor()
    }

    fun hasDiamondArmor(): Boolean {
        // An empty armor slot fails the check, so all four pieces must be worn.
        return player.inventory.armorContents.all { item -> item.type.name.contains("diamond", true) }
    }

    fun hasIronArmor(): Boolean {
        // Matches any material name containing "iron", so all four worn pieces must match.
        return player.inventory.armorContents.all { item -> item.type.name.contains("iron", true) }
    }

    // ---- Disguise ---- //

    fun disguise(name :String, texture :String, signature :String){

        API.instance.disguiseHandler.handleDisguise(player, name, texture, signature)

    }

    fun disguise(name :String, skin :String){

        API.instance.disguiseHandler.handleDisguise(player, name, skin)

    }

    fun isDisguised() :Boolean {

        return API.instance.disguiseHandler.isDisguised(player)

    }

    fun removeDisguise(){

        API.instance.disguiseHandler.unDisguise(player)

    }

    fun changeSkin(skinName :String){

        API.instance.disguiseHandler.setSkin(player, skinName)

    }

    fun changeSkin(texture :String, signature: String){

        API.instance.disguiseHandler.setSkin(player, texture, signature)

    }

    fun updateDisguise(){

        API.instance.disguiseHandler.updateSelfView(player)

    }
}
