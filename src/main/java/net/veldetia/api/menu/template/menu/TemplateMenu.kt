/*
 * Renders a MenuTemplate for a player. Bound buttons other than placeholders are shown as view
 * buttons in their own slots, and the placeholder slots are filled, in ascending order, with
 * buttons built from the template's list entries. The menu size follows from the highest bound
 * slot, and only a manual close is passed on to the template.
 */
package net.veldetia.api.menu.template.menu

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.button.TemplatePlaceholderButton
import org.bukkit.entity.Player

class TemplateMenu<T>(private val template: MenuTemplate<T>, autoUpdate: Boolean = false, autoUpdateInterval: Long = 500) : Menu() {

    init {
        this.setUpdateAfterClick(true)
        this.autoUpdate = autoUpdate

        // The interval is set only when auto-update is on; otherwise the Menu default stays.
        if (this.autoUpdate) {
            this.autoUpdateInterval = autoUpdateInterval
        }
    }

    override fun getTitle(player: Player): String {
        return template.name
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = HashMap<Int, Button>()

        for ((slot, button) in template.boundButtons) {
            if (button is TemplatePlaceholderButton) {
                continue;
            }

            buttons[slot] = button.ViewButton(this, template);
        }

        // Sorting makes entries fill placeholders in slot order. Placeholders at 20, 11 and 13
        // take entries 0, 1 and 2 in slots 11, 13 and 20.
        val placeholderSlots = template.boundButtons
            .filter { b -> (b.value is TemplatePlaceholderButton) }
            .map { b -> b.key }
            .sorted()

        for ((index, entry) in template.listEntries.withIndex()) {
            // Entries beyond the number of placeholders are dropped, and when there are fewer
            // entries the later placeholders stay empty.
            if (index < placeholderSlots.size) {
                buttons[placeholderSlots[index]] = template.createEntryButton(entry);
            }
        }

        return buttons
    }

    override fun size(buttons: Map<Int, Button>): Int {
        // Size depends only on the template's bound slots, not on the buttons map passed in.
        val entry = template.boundButtons.maxByOrNull { it.key }

        if (entry != null) {
            val maxSlot = entry.key;
            // rows needed to reach the highest bound slot
            val rows = maxSlot / 9 + 1

            // For example, a highest slot of 22 gives 22 / 9 + 1 = 3 rows, so 27 slots.
            return rows * 9
        }

        // A template with no bound buttons gets a single row.
        return 9
    }

    override fun onClose(player: Player, manualClose: Boolean) {
        if (manualClose) {
            template.onClose(player)
        }
    }
}
