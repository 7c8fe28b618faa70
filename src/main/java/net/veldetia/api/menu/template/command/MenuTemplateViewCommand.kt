/*
 * Registers an operator-only command, "cubed menu-template view", which takes a template argument
 * and opens a new TemplatePreviewMenu on that template for the calling player.
 */
package net.veldetia.api.menu.template.command

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.menu.TemplatePreviewMenu

import org.bukkit.entity.Player

/**
 * Command to open the [net.veldetia.api.menu.template.menu.TemplatePreviewMenu].
 */
object MenuTemplateViewCommand {

    @Command(
        names = ["cubed menu-template view"],
        permission = "op",
        description = "Opens the static view of a menu template"
    )
    /**
     * JvmStatic exposes execute as a static method on the object's class.
     */
    @JvmStatic
    fun execute(player: Player, @Param(name = "template") template: MenuTemplate<*>) {
        TemplatePreviewMenu(template).openMenu(player)
    }
}
