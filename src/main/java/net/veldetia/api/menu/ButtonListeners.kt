package net.veldetia.api.menu

import net.veldetia.api.menu.menus.listener.SelectItemListeners
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent

/**
 * Runs the button a player clicks in his open menu, and tells the menu when it closes.
 */
object ButtonListeners : Listener {

    /**
     * A click in the menu never moves an item: it runs the button shown at that slot. Putting the
     * cursor's item into an empty slot is left to [SelectItemListeners]. In the player's own
     * inventory below, only a shift-click, which would move an item into the menu, is stopped.
     */
    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        val player = event.whoClicked as? Player ?: return
        val menu = Menu.currentlyOpenedMenus[player.uniqueId] ?: return
        // Raw slots at or past the top size belong to the player's own inventory.
        if (event.rawSlot >= event.view.topInventory.size) {
            if (event.click.isShiftClick) event.isCancelled = true
            return
        }
        // Returns before cancelling, so SelectItemListeners alone decides whether the item stays.
        if (SelectItemListeners.isInsertion(event)) return

        event.isCancelled = true
        // A click on a slot with no button is still cancelled.
        val button = menu.shownButtons[player.uniqueId]?.get(event.slot) ?: return
        button.clicked(player, event.slot, event.click, event.view)
        // The button may have closed the menu or opened another. Updating then would reopen this
        // menu, because update opens it when it is not the current one.
        if (menu.isUpdateAfterClick && Menu.currentlyOpenedMenus[player.uniqueId] == menu) {
            menu.update(player)
        }
    }

    @EventHandler
    fun onInventoryClose(event: InventoryCloseEvent) {
        val player = event.player as? Player ?: return
        // Removed first, so clicks after the close find no menu.
        val menu = Menu.currentlyOpenedMenus.remove(player.uniqueId) ?: return
        menu.shownButtons.remove(player.uniqueId)
        menu.onClose(player, menu.manualClose)
    }
}
