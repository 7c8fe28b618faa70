/*
 * Shows a template's layout without any behaviour. Each bound button appears as an inert
 * placeholder holding its icon, and every other slot up to the menu size gets a textured skull
 * named "Template Placeholder". It is meant only for viewing the arrangement of a template.
 */
package net.veldetia.api.menu.template.menu

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.util.bukkit.ItemBuilder
import net.veldetia.api.util.bukkit.ItemUtils
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class TemplatePreviewMenu(private val template: MenuTemplate<*>) : Menu() {

    override fun getTitle(player: Player): String {
        return "Preview of ${template.name}"
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = HashMap<Int, Button>()

        for ((slot, button) in template.boundButtons) {
            buttons[slot] = Button.placeholder(button.icon);
        }

        // The size is read after the bound buttons are placed, so it is whatever Menu derives from
        // them, and the fill loop covers those slots.
        val size = size(buttons)

        // The range is half-open; a size of 27 fills the free slots among 0 to 26.
        for (i in 0..<size) {
            if (!buttons.containsKey(i)) {
                buttons[i] = PlaceholderButton()
            }
        }

        return buttons
    }

    private class PlaceholderButton : Button() {

        /**
         * A new skull item is built on every call, with data value 3 and the texture constant
         * applied through ItemUtils.applySkullTexture.
         */
        override fun getButtonItem(player: Player): ItemStack {
            return ItemUtils.applySkullTexture(ItemBuilder.of(Material.SKULL_ITEM)
                .name(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Template Placeholder").data(3).build(), PLACEHOLDER_TEXTURE);
        }
    }

    companion object {
        /**
         * This is the encoded texture value handed to applySkullTexture for every placeholder
         * item.
         */
        private const val PLACEHOLDER_TEXTURE =
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjhhNWE1ZDdmMTM1NTRiN2Q4OGQyNzY2ZTlhM2FmZTI3YTY4YTU2MmIxOWNmYzRkODQxYjAxMWZmZmQ3MTkzNiJ9fX0="
    }
}
