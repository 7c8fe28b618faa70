/*
 * Serializable base for a menu template identified by id, which turns each entry of listEntries
 * into a Button and keeps MenuTemplateButtons bound to Int keys. Subclasses may offer button
 * factories and redirection destinations, which default to empty lists. Closing the editor reopens
 * TemplateEditorMenu, and the nested parameter type lets commands name a template by id.
 */
package net.veldetia.api.menu.template

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.api.json.serializers.impl.AbstractTypeSerializable
import net.veldetia.api.menu.Button
import net.veldetia.api.menu.template.button.redirect.MenuDestination
import net.veldetia.api.menu.template.menu.TemplateEditorMenu
import net.veldetia.api.util.bukkit.Tasks
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

abstract class MenuTemplate<T>(val id: String) : AbstractTypeSerializable {

    open val name: String = id

    val boundButtons: MutableMap<Int, MenuTemplateButton> = hashMapOf()

    open val templateButtonFactories: List<MenuTemplateButtonFactory>
        get() = emptyList()
    open val templateButtonRedirectionDestinations : List<MenuDestination>
        get() = emptyList()

    abstract val listEntries: List<T>

    abstract fun createEntryButton(entry: T): Button

    open fun onClose(player: Player) {
    }

    /**
     * Overrides that skip the super call also skip the reopen.
     */
    open fun onEditorClose(player: Player) {
        // reopen the editor on the next tick
        Tasks.delayed(1L) {
            TemplateEditorMenu().openMenu(player)
        }
    }

    class TemplateParameterType : ParameterType<MenuTemplate<*>> {

        /**
         * Whatever findTemplate returns, null included, is passed on as the parsed argument.
         */
        override fun transform(sender: CommandSender, source: String): MenuTemplate<*>? {
            return MenuTemplateHandler.findTemplate(source)
        }

        /**
         * Prefix match ignoring case, so "sh" offers "Shop"; an empty source offers every template
         * id.
         */
        override fun tabComplete(player: Player, flags: MutableSet<String>, source: String): MutableList<String> {
            val list = mutableListOf<String>()
            MenuTemplateHandler.getTemplates().forEach {
                if (it.id.startsWith(source, true)) {
                    list.add(it.id)
                }
            }
            return list
        }
    }

}
