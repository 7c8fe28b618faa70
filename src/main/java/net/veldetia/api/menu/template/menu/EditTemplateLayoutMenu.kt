package net.veldetia.api.menu.template.menu

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.MenuTemplateButton
import net.veldetia.api.menu.template.MenuTemplateButtonFactory
import net.veldetia.api.menu.template.MenuTemplateHandler
import net.veldetia.api.menu.template.button.BasicTemplateButton
import net.veldetia.api.menu.template.button.TemplatePlaceholderButton

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

/**
 * Menu that displays a given template's contents, along with empty slots
 * that can be used to add more [MenuTemplateButton]'s.
 */
class EditTemplateLayoutMenu(private val template: MenuTemplate<*>) : Menu() {

    companion object {
        private val PLACEMENT_CURSOR = ItemStack(Material.CHEST)
    }

    /**
     * Set once a factory is picked and cleared once placed; while set, reopening hands the player
     * the placement cursor.
     */
    private var selectedButton: MenuTemplateButton? = null

    init {
        // Refreshes after each click so changes to bound buttons show straight away.
        isUpdateAfterClick = true
    }

    override fun getTitle(player: Player): String = "Editing Template - ${template.name}"

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = HashMap<Int, Button>()
        for ((slot, button) in template.boundButtons) {
            buttons[slot] = button.EditorButton(this, template)
        }

        // Always 54, a double chest of two 27-slot halves, whatever the buttons are.
        val size = size(buttons)
        // fill in empty spots
        for (i in 0 until size) {
            if (!buttons.containsKey(i)) {
                buttons[i] = EmptySlotButton()
            }
        }

        return buttons
    }

    override fun acceptsInsertedItem(player: Player, itemStack: ItemStack, slot: Int): Boolean {
        // don't allow insertions in bound areas
        if (template.boundButtons.containsKey(slot)) {
            return false
        }

        val selected = selectedButton
        // if the selected button isn't null and they're using the designated cursor item we can assume they're going from
        // EmptySlotButton > PickFactoryMenu > here
        return if (player.openInventory.cursor == PLACEMENT_CURSOR && selected != null) {
            template.boundButtons[slot] = selected
            selectedButton = null
            MenuTemplateHandler.saveData()
            // Clearing the cursor stops the marker item from being left with the player.
            player.openInventory.cursor = null
            player.updateInventory()
            true
        } else {
            // go from item > basic button
            template.boundButtons[slot] = BasicTemplateButton(itemStack.clone())
            MenuTemplateHandler.saveData()
            true
        }
    }

    override fun acceptsDraggedItems(player: Player, items: Map<Int, ItemStack>): Boolean {
        // The whole drag is refused if any one slot is bound, so it is never half applied.
        for ((slot, _) in items) {
            // don't allow moving items in bound areas
            if (template.boundButtons.containsKey(slot)) {
                return false
            }
        }

        // update bound buttons to include the new changes
        for ((slot, item) in items) {
            // Unlike single insertion, dragged items are stored without cloning.
            template.boundButtons[slot] = BasicTemplateButton(item)
        }
        MenuTemplateHandler.saveData()

        return true
    }

    override fun onOpen(player: Player) {
        if (selectedButton != null) {
            // Hands over the marker item, so the next insertion into an empty slot binds the
            // selected button.
            player.openInventory.cursor = PLACEMENT_CURSOR
            player.updateInventory()
        }
    }

    override fun onClose(player: Player, manualClose: Boolean) {
        if (manualClose) {
            // Only a manual close ends editing; closes caused by opening the picker menu don't
            // count.
            template.onEditorClose(player)
        }
    }

    override fun size(buttons: Map<Int, Button?>): Int = 27 * 2

    private inner class EmptySlotButton : Button() {
        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // add placeholder to slot
            if (clickType.isShiftClick && clickType.isLeftClick && !template.boundButtons.containsKey(slot)) {
                val templateButtonTypes = template.templateButtonFactories
                // With no custom factories, a placeholder is bound at once and the picker is
                // skipped.
                if (templateButtonTypes.isEmpty()) {
                    template.boundButtons[slot] = TemplatePlaceholderButton()
                    MenuTemplateHandler.saveData()
                } else {
                    PickFactoryMenu(template) { factory ->
                        selectedButton = factory.createButton()
                        // Reopening the layout menu runs onOpen, which gives out the placement
                        // cursor.
                        openMenu(player)
                    }.openMenu(player)
                }
            }
        }
    }

    private inner class PickFactoryMenu(
        private val template: MenuTemplate<*>,
        private val onSelect: (MenuTemplateButtonFactory) -> Unit
    ) : Menu() {

        override fun getTitle(player: Player): String = "Pick Button Type"

        override fun getButtons(player: Player): Map<Int, Button> {
            val buttons = HashMap<Int, Button>()
            // The placeholder factory always takes slot 0, so the template's own factories start
            // at slot 1.
            buttons[0] = FactoryButton(TemplatePlaceholderButton.Factory())

            for (factory in template.templateButtonFactories) {
                // Using the current map size as the key fills the slots one after another with no
                // gaps.
                buttons[buttons.size] = FactoryButton(factory)
            }

            return buttons
        }

        private inner class FactoryButton(private val factory: MenuTemplateButtonFactory) : Button() {
            override fun getName(player: Player): String = "${ChatColor.YELLOW}${ChatColor.BOLD}${factory.name}"

            override fun getMaterial(player: Player): Material = Material.STONE_BUTTON

            override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
                if (clickType.isLeftClick) {
                    onSelect(factory)
                }
            }
        }
    }
}
