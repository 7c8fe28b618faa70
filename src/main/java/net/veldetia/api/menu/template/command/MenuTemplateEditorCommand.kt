/*
 * Registers an operator-only command, "cubed menu-template editor", which opens a fresh
 * TemplateEditorMenu for the calling player.
 */
package net.veldetia.api.menu.template.command

import net.veldetia.api.command.Command
import net.veldetia.api.menu.template.menu.TemplateEditorMenu

import org.bukkit.entity.Player

/**
 * Command to open the [net.veldetia.api.menu.template.menu.TemplateEditorMenu].
 */
object MenuTemplateEditorCommand {

    @Command(
        names = ["cubed menu-template editor"],
        permission = "op",
        description = "Opens the Menu Template Editor"
    )
    /**
     * JvmStatic exposes execute as a static method on the object's class.
     */
    @JvmStatic
    fun execute(player: Player) {
        TemplateEditorMenu().openMenu(player)
    }
}
