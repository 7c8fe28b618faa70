/*
 * Serializable button definition with a view icon, an editor icon and a list of click actions for
 * each. ViewButton and EditorButton are inner classes, so they read the owning definition's icon
 * and actions on every render or click. Rendering clones the icon and adds a lore legend
 * describing each action that has text. A click runs every action whose click type matches
 * exactly.
 */
package net.veldetia.api.menu.template

import net.veldetia.api.json.serializers.impl.AbstractTypeSerializable
import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.util.bukkit.ItemBuilder
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

abstract class MenuTemplateButton : AbstractTypeSerializable {

    open val icon: ItemStack
        get() = ItemStack(Material.AIR)
    open val editorIcon: ItemStack
        get() = icon

    open val actions: List<ButtonAction>
        get() = emptyList()
    open val editorActions: List<ButtonAction>
        get() = emptyList()

    /**
     * onClick receives the menu, the clicking player, the template and the clicked slot.
     */
    inner class ButtonAction(
        val clickType: ClickType,
        val color: ChatColor,
        val text: String = "",
        val onClick: (Menu, Player, MenuTemplate<*>, Int) -> Unit
    )

    abstract inner class MenuButton(
        private val menu: Menu,
        private val template: MenuTemplate<*>
    ) : Button() {

        /**
         * Needs to be cloned on return
         */
        abstract fun getButtonIcon(): ItemStack
        abstract fun getButtonActions(): List<ButtonAction>

        override fun getButtonItem(player: Player): ItemStack {
            // The clone keeps the added lore off the stack that getButtonIcon returns.
            val item = getButtonIcon().clone()
            // If no action has text, the item is returned without the blank lore line.
            if (getButtonActions().firstOrNull { it.text.isNotEmpty() } == null) {
                return item
            }

            // An action with SHIFT_LEFT, RED and text "delete" adds a bold red "SHIFT LEFT-CLICK"
            // followed by " to delete" after a second RED code. Click types that are neither left
            // nor right, such as MIDDLE, show "NOT_BOUND-CLICK".
            return ItemBuilder.copyOf(item)
                .addToLore("")
                .apply {
                    getButtonActions().forEach {
                        if (it.text.isNotEmpty()) {
                            addToLore(
                                "${it.color}${ChatColor.BOLD}${if (it.clickType.isShiftClick) "SHIFT " else ""}" +
                                        "${if (it.clickType.isLeftClick) "LEFT-CLICK" else if (it.clickType.isRightClick) "RIGHT-CLICK" else "NOT_BOUND-CLICK"}" +
                                        " ${it.color}to ${it.text}"
                            )
                        }
                    }
                }
                .build()
        }

        // Matching is exact, so a LEFT action does not run on SHIFT_LEFT, and several actions
        // sharing one type all run in list order.
        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            getButtonActions().forEach {
                if (it.clickType == clickType) {
                    it.onClick.invoke(menu, player, template, slot)
                }
            }
        }
    }

    inner class ViewButton(
        menu: Menu,
        template: MenuTemplate<*>
    ) : MenuButton(menu, template) {

        override fun getButtonIcon(): ItemStack {
            return icon
        }

        override fun getButtonActions(): List<ButtonAction> {
            return actions
        }
    }

    /**
     * Uses editorIcon, which defaults to icon, and editorActions, which defaults to empty.
     */
    inner class EditorButton(
        menu: Menu,
        template: MenuTemplate<*>
    ) : MenuButton(menu, template) {

        override fun getButtonIcon(): ItemStack {
            return editorIcon
        }

        override fun getButtonActions(): List<ButtonAction> {
            return editorActions
        }
    }


}
