package net.veldetia.api.menu.menus.listener

import net.veldetia.api.menu.Menu
import net.veldetia.api.util.bukkit.Tasks
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryDragEvent

/**
 * Items a player puts into his open menu, from the cursor or by dragging: they stay only when the
 * menu accepts them (acceptsInsertedItem / acceptsDraggedItems), else they go back to the cursor.
 */
object SelectItemListeners : Listener {

    /**
     * A plain left click that puts the cursor's item into an empty slot of the menu.
     */
    fun isInsertion(event: InventoryClickEvent): Boolean {
        // Only a plain left click onto an empty slot counts. Other clicks in the menu are
        // cancelled by ButtonListeners.
        return event.click == ClickType.LEFT && event.rawSlot < event.view.topInventory.size &&
                event.cursor != null && event.cursor.type != Material.AIR &&
                (event.currentItem == null || event.currentItem.type == Material.AIR)
    }

    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        val player = event.whoClicked as? Player ?: return
        val menu = Menu.currentlyOpenedMenus[player.uniqueId] ?: return
        if (!isInsertion(event)) return

        // The menu gets a clone, so it cannot change the cursor's item. A refusal keeps the item
        // on the cursor.
        if (!menu.acceptsInsertedItem(player, event.cursor.clone(), event.slot)) {
            event.isCancelled = true
            return
        }
        redrawLater(player, menu)
    }

    @EventHandler
    fun onInventoryDrag(event: InventoryDragEvent) {
        val player = event.whoClicked as? Player ?: return
        val menu = Menu.currentlyOpenedMenus[player.uniqueId] ?: return
        // Only slots of the menu, as clones. A drag wholly inside the player's own inventory is
        // left alone.
        val items = event.newItems.filterKeys { it < event.view.topInventory.size }.mapValues { it.value.clone() }
        if (items.isEmpty()) return

        // A refusal cancels the whole drag, slots of the player's inventory included.
        if (!menu.acceptsDraggedItems(player, items)) {
            event.isCancelled = true
            return
        }
        redrawLater(player, menu)
    }

    /**
     * The server places the items once the event is over, so the menu redraws on the next tick.
     */
    private fun redrawLater(player: Player, menu: Menu) {
        if (menu.isUpdateAfterClick) {
            // The check on the next tick skips a menu the player has since left.
            Tasks.sync { if (Menu.currentlyOpenedMenus[player.uniqueId] == menu) menu.update(player) }
        }
    }
}
