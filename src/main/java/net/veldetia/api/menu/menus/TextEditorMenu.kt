/*
 * Keeps its own copy of the lines and shows one paginated button per line, plus fixed add and save
 * buttons. Left-clicking a line or the add button goes through edit, whose prompt answer writes
 * into the copy and reopens the menu. Right-clicking removes the line. Saving hands a snapshot to
 * onSave, closes the inventory and then runs the one-argument onClose.
 */
package net.veldetia.api.menu.menus

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.buttons.AddButton
import net.veldetia.api.menu.pagination.PaginatedMenu
import net.veldetia.api.util.bukkit.prompt.EzPrompt
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

/**
 * Edits a list of lines: one button a line (left-click edits it through a chat prompt, right-click
 * removes it), one that adds a line and one that saves. Changes stay in this menu until saved.
 */
abstract class TextEditorMenu(lines: List<String>) : PaginatedMenu() {

    /**
     * A copy, so edits never touch the caller's list; callers get the result only through onSave.
     */
    private val lines = lines.toMutableList()

    init {
        // ButtonListeners redraws after each click, so a removed line disappears at once and the
        // remaining buttons take their new indices.
        isUpdateAfterClick = true
    }

    abstract fun onSave(player: Player, list: List<String>)

    abstract fun getPromptBuilder(player: Player, index: Int): EzPrompt.Builder

    /**
     * Runs when the player closes the editor himself, or saves.
     */
    open fun onClose(player: Player) {
    }

    /**
     * A close made by the server, such as the one SaveButton triggers, does not reach the
     * one-argument onClose from here; SaveButton calls it itself.
     */
    override fun onClose(player: Player, manualClose: Boolean) {
        if (manualClose) onClose(player)
    }

    /**
     * Shown on every page, in slots 3 and 5.
     */
    override fun getGlobalButtons(player: Player): Map<Int, Button> = hashMapOf(3 to AddLineButton(), 5 to SaveButton())

    override fun getAllPagesButtons(player: Player): Map<Int, Button> {
        val buttons = HashMap<Int, Button>()
        // Button keys are the line indices, which PaginatedMenu spreads across pages. Each button
        // keeps the index it had when it was drawn.
        lines.forEachIndexed { index, line -> buttons[index] = LineButton(index, line) }
        return buttons
    }

    /**
     * Prompts for the line at index (one past the end adds a line), then reopens the editor.
     */
    private fun edit(player: Player, index: Int) {
        // The answer replaces the line, or is appended when index equals lines.size; openMenu then
        // shows the editor again with the new list.
        getPromptBuilder(player, index).acceptInput { input ->
            if (index < lines.size) lines[index] = input else lines.add(input)
            openMenu(player)
        }.build().start(player)
    }

    private inner class LineButton(private val index: Int, private val line: String) : Button() {
        override fun getName(player: Player) = ChatColor.WHITE.toString() + line
        override fun getDescription(player: Player) = listOf(
            "",
            "${ChatColor.GREEN}${ChatColor.BOLD}LEFT-CLICK ${ChatColor.GREEN}to edit this line",
            "${ChatColor.RED}${ChatColor.BOLD}RIGHT-CLICK ${ChatColor.RED}to remove this line"
        )
        override fun getMaterial(player: Player) = Material.PAPER

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // Other click types do nothing. A removal moves later lines up one place: removing
            // index 1 of three lines makes the old index 2 become 1.
            if (clickType.isLeftClick) edit(player, index)
            else if (clickType.isRightClick) lines.removeAt(index)
        }
    }

    private inner class AddLineButton : AddButton() {
        override fun getName(player: Player) = "${ChatColor.GREEN}${ChatColor.BOLD}Add Line"

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // Passing lines.size as the index makes edit append a new line.
            if (clickType.isLeftClick) edit(player, lines.size)
        }
    }

    private inner class SaveButton : Button() {
        override fun getName(player: Player) = "${ChatColor.GREEN}${ChatColor.BOLD}Save"
        override fun getMaterial(player: Player) = Material.EMERALD

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // onSave gets a snapshot, so later edits in this menu do not change what it received.
            onSave(player, lines.toList())
            Button.playSuccess(player)
            player.closeInventory()
            onClose(player)
        }
    }
}
