package net.veldetia.api.util.bukkit

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import org.bukkit.inventory.ItemStack
import java.util.UUID

object ItemUtils {

    /**
     * Puts the encoded skin texture on a player head through the skull meta's profile; heads with
     * the same texture get the same profile, so they stay similar.
     */
    @JvmStatic
    fun applySkullTexture(item: ItemStack, texture: String): ItemStack {
        // A name-based uuid of the texture bytes, so the same texture always gives the same uuid.
        val profile = GameProfile(UUID.nameUUIDFromBytes(texture.toByteArray()), null)
        profile.properties.put("textures", Property("textures", texture, null))
        val meta = item.itemMeta
        // Written through the private field; a meta class with no field of that name throws
        // NoSuchFieldException.
        val field = meta.javaClass.getDeclaredField("profile")
        field.isAccessible = true
        field.set(meta, profile)
        item.itemMeta = meta
        // The item passed in, changed, not a copy.
        return item
    }

    /**
     * Same type, data value and display name.
     */
    @JvmStatic
    fun isSimilar(first: ItemStack, second: ItemStack): Boolean {
        // Amount, lore and enchantments are ignored; the two methods below compare the last two.
        return first.type == second.type && first.durability == second.durability &&
                displayName(first) == displayName(second)
    }

    @JvmStatic
    fun hasSameLore(first: ItemStack, second: ItemStack): Boolean {
        return lore(first) == lore(second)
    }

    @JvmStatic
    fun hasSameEnchantments(first: ItemStack, second: ItemStack): Boolean {
        return first.enchantments == second.enchantments
    }

    private fun displayName(item: ItemStack) = if (item.hasItemMeta()) item.itemMeta.displayName else null

    /**
     * No meta and a meta without lore both count as empty lore, so they compare equal.
     */
    private fun lore(item: ItemStack) = if (item.hasItemMeta()) item.itemMeta.lore ?: listOf() else listOf()
}
