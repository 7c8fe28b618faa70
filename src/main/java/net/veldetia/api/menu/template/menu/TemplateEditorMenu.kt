/*
 * Lists every tracked menu template in a paginated editor, where left-clicking a template opens
 * its layout editor and right-clicking deletes it after a confirmation. Creating a template runs a
 * chain of steps: the create button opens a menu of registered factories, picking a factory starts
 * a chat prompt for an identifier, and that identifier is checked against existing templates. The
 * chosen factory's procedure then builds the template, which is tracked, saved, and followed by
 * reopening this editor. MenuTemplateHandler holds the shared templates and factories that every
 * step reads or changes, and each change is saved right after it is made.
 */
package net.veldetia.api.menu.template.menu

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.buttons.AddButton
import net.veldetia.api.menu.menus.ConfirmMenu
import net.veldetia.api.menu.pagination.PaginatedMenu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.MenuTemplateFactory
import net.veldetia.api.menu.template.MenuTemplateHandler
import net.veldetia.api.util.bukkit.prompt.EzPrompt
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

class TemplateEditorMenu : PaginatedMenu() {

    init {
        // Redraw after each click so the list reflects any template added or removed by that
        // click.
        this.setUpdateAfterClick(true)
    }

    override fun getPrePaginatedTitle(player: Player): String {
        return "Menu Template Editor"
    }

    /**
     * The create button sits at slot 2, and slots 9 through 17 are filled with blank glass panes,
     * so both global parts lie in the first two rows.
     */
    override fun getGlobalButtons(player: Player): Map<Int, Button>? {
        val buttons = HashMap<Int, Button>()

        buttons[2] = CreateTemplateButton()

        for (i in 9..17) {
            buttons[i] = Button.placeholder(Material.STAINED_GLASS_PANE, 0.toByte(), " ")
        }

        return buttons
    }

    override fun getAllPagesButtons(player: Player): Map<Int, Button> {
        val buttons = HashMap<Int, Button>()

        // Keys are taken from the map's current size, so templates get consecutive indices in
        // iteration order; three templates get 0, 1 and 2, and PaginatedMenu turns these into
        // pages.
        for (template in MenuTemplateHandler.getTemplates()) {
            buttons[buttons.size] = TemplateButton(template)
        }

        return buttons
    }

    override fun getButtonsStartOffset(): Int {
        return 9
    }

    /**
     * 36 equals the 54 slots returned by size minus the two top rows used by the global buttons.
     */
    override fun getMaxItemsPerPage(player: Player): Int {
        return 36
    }

    override fun size(buttons: Map<Int, Button>): Int {
        return 54
    }

    /**
     * This is an inner class so the finished-procedure callback can reopen this exact editor
     * instance through this@TemplateEditorMenu.
     */
    inner class CreateTemplateButton : AddButton() {

        override fun getName(player: Player): String {
            return "${ChatColor.AQUA}${ChatColor.BOLD}Create New Template"
        }

        override fun getDescription(player: Player): List<String> {
            val description = arrayOf(
                "",
                "${ChatColor.GRAY}Create a new template by completing",
                "${ChatColor.GRAY}the setup procedure.",
                "",
                "${ChatColor.GREEN}${ChatColor.BOLD}LEFT-CLICK ${ChatColor.GREEN}to create a new template"
            )

            return description.toList()
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // Only a left click starts creation: factory menu first, then the identifier prompt
            // limited to 16 characters and the identifier regex, then the factory procedure.
            if (clickType.isLeftClick) {
                PickFactoryMenu { factory -> 
                    EzPrompt.Builder()
                    .promptText(EzPrompt.IDENTIFIER_PROMPT)
                    .charLimit(16)
                    .regex(EzPrompt.IDENTIFIER_REGEX)
                    .acceptInput { input ->
                        if (MenuTemplateHandler.findTemplate(input) != null) {
                            // A duplicate ID only sends this message, and the factory procedure is
                            // not started for it.
                            player.sendMessage("${ChatColor.RED}A template's ID must be unique, and a template with the ID `${input}` already exists.")
                            return@acceptInput
                        }

                        // Tracking comes before saveData so the saved data already contains the
                        // new template.
                        factory.startProcedure(input) { template ->
                            MenuTemplateHandler.trackTemplate(template)
                            MenuTemplateHandler.saveData()
                            player.sendMessage("${ChatColor.GREEN}Successfully created a new template.")
                            this@TemplateEditorMenu.openMenu(player)
                        }
                    }
                    .build()
                    .start(player)
                }.openMenu(player);
            }
        }
    }

    /**
     * This class is nested rather than inner, so after a deletion it opens a new
     * TemplateEditorMenu instead of the enclosing one.
     */
    class TemplateButton(private val template: MenuTemplate<*>) : Button() {

        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${template.name}"
        }

        override fun getDescription(player: Player): List<String> {
            val description = java.util.ArrayList<String>()

            description.add("")
            description.add("${ChatColor.GRAY}Edit the layout of the template by")
            description.add("${ChatColor.GRAY}painting buttons into the menu, and")
            description.add("${ChatColor.GRAY}then binding actions to the buttons.")
            description.add("")
            description.add("${ChatColor.GREEN}${ChatColor.BOLD}LEFT-CLICK ${ChatColor.GREEN}to edit template")
            description.add("${ChatColor.RED}${ChatColor.BOLD}RIGHT-CLICK ${ChatColor.RED}to delete template")

            return description
        }

        override fun getMaterial(player: Player): Material {
            return Material.ITEM_FRAME
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            if (clickType.isLeftClick) {
                EditTemplateLayoutMenu(template).openMenu(player)
            }

            // Left and right clicks are checked separately, so each click type runs only its own
            // branch.
            if (clickType.isRightClick) {
                ConfirmMenu("Are you sure?") { confirmed ->
                    if (confirmed) {
                        // Removal and saving happen only on confirmation; declining runs nothing
                        // further here.
                        MenuTemplateHandler.forgetTemplate(template)
                        MenuTemplateHandler.saveData()
                        TemplateEditorMenu().openMenu(player)
                    }
                }.openMenu(player)
            }
        }
    }

    /**
     * Shows one button per registered factory and passes the factory of a left-clicked button to
     * onSelect, which decides what happens next.
     */
    private class PickFactoryMenu(private val onSelect: (MenuTemplateFactory) -> Unit) : Menu() {

        override fun getTitle(player: Player): String {
            return "Pick Template Type"
        }

        override fun getButtons(player: Player): Map<Int, Button> {
            val buttons = HashMap<Int, Button>()

            for (factory in MenuTemplateHandler.getFactories()) {
                // Factories take consecutive slots from 0 in iteration order; with no factories
                // the menu has no buttons.
                buttons[buttons.size] = FactoryButton(factory)
            }

            return buttons
        }

        private inner class FactoryButton(private val factory: MenuTemplateFactory) : Button() {

            override fun getName(player: Player): String {
                return "${ChatColor.YELLOW}${ChatColor.BOLD}${factory.name}"
            }

            override fun getMaterial(player: Player): Material {
                return Material.ITEM_FRAME
            }

            override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
                if (clickType.isLeftClick) {
                    this@PickFactoryMenu.onSelect.invoke(factory)
                }
            }
        }
    }
}
