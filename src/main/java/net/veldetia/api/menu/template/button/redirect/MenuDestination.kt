package net.veldetia.api.menu.template.button.redirect

import net.veldetia.api.json.serializers.impl.AbstractTypeSerializable
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.template.MenuTemplate

import org.bukkit.entity.Player

/**
 * A named target that sends a player to a given [Menu] based on context. Buttons save it under its
 * [abstractType].
 */
interface MenuDestination : AbstractTypeSerializable {
    /**
     * Display label for this destination.
     */
    val name: String
    /**
     * Implementations may do nothing when the menu or context doesn't fit.
     */
    fun openMenu(player: Player, menu: Menu, template: MenuTemplate<*>)
}
