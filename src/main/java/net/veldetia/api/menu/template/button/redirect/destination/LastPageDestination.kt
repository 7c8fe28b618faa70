/*
 * Turns a paginated menu back one page and plays the neutral sound, while non-paginated menus and
 * page 1 do nothing. hasPrevious accepts page - 1 only when it is above 0 and within
 * getPages(player): page 1 gives 0 and fails, and page 3 gives 2 and passes.
 */
package net.veldetia.api.menu.template.button.redirect.destination

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.pagination.PaginatedMenu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.button.redirect.MenuDestination

import org.bukkit.entity.Player
import java.lang.reflect.Type

class LastPageDestination : MenuDestination {

    override val name: String get() = "Last Page"

    override val abstractType: Type get() = LastPageDestination::class.java

    override fun openMenu(player: Player, menu: Menu, template: MenuTemplate<*>) {
        if (menu is PaginatedMenu && hasPrevious(player, menu)) {
            menu.modPage(player, -1)
            Button.playNeutral(player)
        }
    }

    private fun hasPrevious(player: Player, menu: PaginatedMenu): Boolean {
        val pg = menu.page - 1
        return pg > 0 && menu.getPages(player) >= pg
    }
}
