/*
 * Defines a template button that only holds a slot. In the editor it shows a yellow, bold named
 * skull item and offers one action: shift-right-click removes the slot's binding from the template
 * and saves through MenuTemplateHandler. clone and the nested Factory each return a fresh
 * instance, and abstractType reports the concrete class for saved data.
 */
package net.veldetia.api.menu.template.button

import java.lang.reflect.Type

import net.veldetia.api.menu.template.MenuTemplateButton
import net.veldetia.api.menu.template.MenuTemplateButtonFactory
import net.veldetia.api.menu.template.MenuTemplateHandler
import net.veldetia.api.util.bukkit.ItemBuilder
import net.veldetia.api.util.bukkit.ItemUtils

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

/**
 * A basic [MenuTemplateButton] with no behavior of its own, it simply
 * reserves a space for a more permanent button.
 */
class TemplatePlaceholderButton() : MenuTemplateButton(), CloneableMenuTemplateButton {

    companion object {
        /**
         * Opaque texture value handed unchanged to ItemUtils.applySkullTexture for the editor
         * icon.
         */
        private const val TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjhhNWE1ZDdmMTM1NTRiN2Q4OGQyNzY2ZTlhM2FmZTI3YTY4YTU2MmIxOWNmYzRkODQxYjAxMWZmZmQ3MTkzNiJ9fX0="
    }

    /**
     * Rebuilt on each read, so every caller gets a new ItemStack.
     */
    override val editorIcon: ItemStack get() = ItemUtils.applySkullTexture(
        ItemBuilder.of(Material.SKULL_ITEM)
            .name("${ChatColor.YELLOW}${ChatColor.BOLD}Template Placeholder").data(3).build(),
        TEXTURE
    )

    /**
     * Shift-right-click unbinds this slot from the template.
     */
    override val editorActions: List<ButtonAction> get() {
        return listOf(
            ButtonAction(ClickType.SHIFT_RIGHT, ChatColor.RED, "delete button") { _, _, template, slot ->
                template.boundButtons.remove(slot)
                // Saving right after the removal keeps the persisted data in step with the edit.
                MenuTemplateHandler.saveData()
            }
        )
    }

    override val abstractType: Type get() = TemplatePlaceholderButton::class.java

    override fun clone(): MenuTemplateButton = TemplatePlaceholderButton()

    /**
     * Basic factory for the [TemplatePlaceholderButton]
     */
    class Factory() : MenuTemplateButtonFactory {
        override val name: String get() = "Template Placeholder"
        override fun createButton(): MenuTemplateButton = TemplatePlaceholderButton()
    }

}
