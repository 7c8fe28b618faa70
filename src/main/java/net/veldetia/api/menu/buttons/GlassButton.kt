/*
 * A filler pane button with a blank name and no lore; the byte the caller passes in becomes the
 * item's damage value.
 */
package net.veldetia.api.menu.buttons

import net.veldetia.api.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player

/**
 * data is passed through unchanged, so any byte is accepted.
 */
class GlassButton(private val data: Byte) : Button() {

    override fun getName(player: Player) = " "

    override fun getDescription(player: Player) = listOf<String>()

    override fun getMaterial(player: Player) = Material.STAINED_GLASS_PANE

    override fun getDamageValue(player: Player) = data
}
