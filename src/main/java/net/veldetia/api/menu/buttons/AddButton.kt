/*
 * Abstract head button that fixes the material and damage value and stamps HEAD_TEXTURE onto the
 * item the superclass builds; subclasses supply whatever else the button needs.
 */
package net.veldetia.api.menu.buttons

import net.veldetia.api.util.bukkit.ItemUtils
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

abstract class AddButton : TexturedHeadButton(HEAD_TEXTURE) {

    override fun getMaterial(player: Player) = Material.SKULL_ITEM

    override fun getDamageValue(player: Player) = 3.toByte()

    /**
     * Builds the base item through the superclass first and then applies the texture to that
     * result, so the texture is set after the superclass's changes.
     */
    override fun getButtonItem(player: Player): ItemStack = ItemUtils.applySkullTexture(super.getButtonItem(player), HEAD_TEXTURE)

    companion object {
        private const val HEAD_TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjA1NmJjMTI0NGZjZmY5OTM0NGYxMmFiYTQyYWMyM2ZlZTZlZjZlMzM1MWQyN2QyNzNjMTU3MjUzMWYifX19"
    }
}
