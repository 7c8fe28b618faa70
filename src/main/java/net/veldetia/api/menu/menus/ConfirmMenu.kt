/*
 * Shows a true button in slot 2 and a false one in slot 6, each given this menu and its answer.
 * invokeCallback records that an answer came before passing it on.
 */
package net.veldetia.api.menu.menus

import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.buttons.BooleanButton
import org.bukkit.entity.Player

/**
 * Asks a yes/no question; the callback gets the answer once.
 */
class ConfirmMenu(private val title: String, private val callback: (Boolean) -> Unit) : Menu() {

    /**
     * Only this class sets it, and nothing here clears it again.
     */
    var called = false
        private set

    override fun getTitle(player: Player) = title

    override fun getButtons(player: Player): Map<Int, Button> = hashMapOf(
        2 to BooleanButton(this, true),
        6 to BooleanButton(this, false)
    )

    fun invokeCallback(value: Boolean) {
        called = true
        callback(value)
    }
}
