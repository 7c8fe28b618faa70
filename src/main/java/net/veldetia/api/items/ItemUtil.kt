/*
 * Treats an item as armour when its material name contains helmet, chestplate, leggings or boots,
 * ignoring case.
 */
package net.veldetia.api.items

import org.bukkit.inventory.ItemStack

object ItemUtil {
    fun isArmor(item: ItemStack): Boolean {
        return item.type.name.contains("helmet", true) || item.type.name.contains(
            "chestplate", true
        ) || item.type.name.contains("leggings", true) || item.type.name.contains("boots", true)
    }
}
