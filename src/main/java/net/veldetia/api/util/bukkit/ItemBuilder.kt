/*
 * Each step changes the builder's private stack and returns the builder, so steps chain. of starts
 * from a new stack; copyOf starts from a clone, which leaves the caller's item untouched.
 */
package net.veldetia.api.util.bukkit

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

/**
 * Builds an item step by step; each step changes the builder's own copy of the item.
 */
class ItemBuilder private constructor(private val item: ItemStack) {

    fun name(name: String) = apply { meta { displayName = name } }

    fun data(data: Int) = apply { item.durability = data.toShort() }

    fun data(data: Byte) = data(data.toInt())

    fun amount(amount: Int) = apply { item.amount = amount }

    /**
     * A missing lore counts as empty, so the first line starts a new list.
     */
    fun addToLore(line: String) = apply { meta { lore = (lore ?: listOf()) + line } }

    fun build(): ItemStack = item.clone()

    private fun meta(change: org.bukkit.inventory.meta.ItemMeta.() -> Unit) {
        // getItemMeta gives a copy, so the change takes effect only once it is set back on the
        // item.
        item.itemMeta = item.itemMeta.apply(change)
    }

    companion object {
        @JvmStatic
        fun of(material: Material) = ItemBuilder(ItemStack(material))

        @JvmStatic
        fun copyOf(item: ItemStack) = ItemBuilder(item.clone())
    }
}
