/*
 * Builds the button's item as a skull with data value 3, then passes it to
 * ItemUtils.applySkullTexture with the texture given at construction.
 */
package net.veldetia.api.menu.buttons

import net.veldetia.api.menu.Button
import net.veldetia.api.util.bukkit.ItemUtils
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * A player head wearing the given encoded skin texture.
 */
open class TexturedHeadButton(private val texture: String) : Button() {

    override fun getMaterial(player: Player) = Material.SKULL_ITEM

    /**
     * Data value 3 selects the player head among the SKULL_ITEM variants.
     */
    override fun getDamageValue(player: Player) = 3.toByte()

    override fun getButtonItem(player: Player): ItemStack = ItemUtils.applySkullTexture(super.getButtonItem(player), texture)
}
