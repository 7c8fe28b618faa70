/*
 * An arrow button with a green name that closes the viewer's inventory and then runs a callback
 * supplied by the caller, passing it the player.
 */
package net.veldetia.api.menu.buttons

import net.veldetia.api.menu.Button
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

class BackButton(private val destination: String? = null, private val callback: (Player) -> Unit) : Button() {

    override fun getName(player: Player) = ChatColor.GREEN.toString() + "Go Back"

    /**
     * With no destination the lore is empty; otherwise it is one gray line, so a destination of
     * "Shop" gives "To Shop".
     */
    override fun getDescription(player: Player) = if (destination == null) {
        listOf()
    } else {
        listOf(ChatColor.GRAY.toString() + "To " + destination)
    }

    override fun getMaterial(player: Player) = Material.ARROW

    override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
        playNeutral(player)
        // The inventory is closed before the callback runs, so anything the callback opens is not
        // shut by this close.
        player.closeInventory()
        callback.invoke(player)
    }
}
