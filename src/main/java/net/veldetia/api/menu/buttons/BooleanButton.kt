/*
 * A wool yes/no button tied to a ConfirmMenu. Its value picks the colour-coded label and the
 * damage value. A click plays a sound, closes the inventory and reports the value to the parent
 * menu.
 */
package net.veldetia.api.menu.buttons

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.menus.ConfirmMenu
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

class BooleanButton(
    private val parent: ConfirmMenu, 
    private val value: Boolean, 
    private val confirm: Boolean = false
) : Button() {

    /**
     * value picks green or red, and confirm picks the wording. For example, value=false with
     * confirm=true gives bold red "Cancel".
     */
    override fun getName(player: Player): String {
        return if (value)
            if (confirm) ChatColor.GREEN.toString() + ChatColor.BOLD + "Confirm"
            else ChatColor.GREEN.toString() + ChatColor.BOLD + "Yes"
        else
            if (confirm) ChatColor.RED.toString() + ChatColor.BOLD + "Cancel"
            else ChatColor.RED.toString() + ChatColor.BOLD + "No"
    }

    override fun getDescription(player: Player): List<String> {
        return ArrayList()
    }

    override fun getDamageValue(player: Player) = if (value) 5.toByte() else 14.toByte()

    override fun getMaterial(player: Player) = Material.WOOL


    override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
        // Once the parent reports called, further clicks do nothing, so this button never invokes
        // the callback a second time.
        if (parent.called) {
            return
        }
        if (value) {
            playSuccess(player)
        } else {
            playFail(player)
        }

        // Closing comes before invokeCallback, so whatever the callback opens stays open.
        player.closeInventory()
        parent.invokeCallback(value)
    }

}
