/*
 * Turns a paginated menu forward one page and plays the neutral sound, while non-paginated menus
 * and the last page do nothing. hasNext accepts page + 1 only when it is at most getPages(player):
 * with 3 pages, page 2 gives 3 and passes, and page 3 gives 4 and fails.
 */
package net.veldetia.api.menu.template.button.redirect.destination

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.pagination.PaginatedMenu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.button.redirect.MenuDestination

import org.bukkit.entity.Player
import java.lang.reflect.Type

class NextPageDestination : MenuDestination {

    override val name: String get() = "Next Page"

    override val abstractType: Type get() = NextPageDestination::class.java

    override fun openMenu(player: Player, menu: Menu, template: MenuTemplate<*>) {
        if (menu is PaginatedMenu && hasNext(player, menu)) {
            menu.modPage(player, 1)
            Button.playNeutral(player)
        }
    }

    private fun hasNext(player: Player, menu: PaginatedMenu): Boolean {
        val pg = menu.page + 1
        return pg > 0 && menu.getPages(player) >= pg
    }
}
