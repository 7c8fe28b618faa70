/*
 * Supplies the simplest template type, which reports an empty entry list. Its factory's
 * startProcedure calls finish at once with a new StaticMenuTemplate under the given id, with no
 * further steps.
 */
package net.veldetia.api.menu.template.defaults

import java.lang.reflect.Type

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.MenuTemplateFactory

import org.bukkit.ChatColor
import org.bukkit.Material

/**
 * Basic starter [MenuTemplate] implementation
 */
class StaticMenuTemplate(id: String) : MenuTemplate<Any>(id) {

    override val abstractType: Type get() = StaticMenuTemplate::class.java

    override val listEntries: List<Any> get() = listOf()

    /**
     * Ignores the entry and returns the same glass-pane placeholder for any value.
     */
    override fun createEntryButton(entry: Any): Button {
        return Button.placeholder(
            Material.STAINED_GLASS_PANE, 14.toByte(),
            "${ChatColor.DARK_RED}STATIC ENTRY BUTTON"
        )
    }

    object StaticMenuTemplateFactory : MenuTemplateFactory {

        override val name: String get() = "Static"

        override fun startProcedure(id: String, finish: (MenuTemplate<*>) -> Unit) {
            finish(StaticMenuTemplate(id))
        }
    }
}
