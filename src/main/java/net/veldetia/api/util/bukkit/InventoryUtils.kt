/*
 * Adds item amounts into Bukkit inventories, and measures free room and matching item counts. Both
 * add overloads go through changeInventoryAmount, which changes the slot array in place and
 * returns a copy holding what did not fit. The Inventory overload must write that array back
 * afterwards. The measuring methods only read contents.
 */
package net.veldetia.api.util.bukkit

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

object InventoryUtils {
    @JvmStatic
    fun addAmountToInventory(inventory: Inventory, itemStack: ItemStack, amount: Int): ItemStack? {
        // The contents are a copy, so the filled slots are written back.
        val contents = inventory.contents
        val rest = addAmountToInventory(contents, itemStack, amount)
        inventory.contents = contents
        return rest
    }

    @JvmStatic
    fun addAmountToInventory(inventory: Array<ItemStack?>, itemStack: ItemStack, amount: Int): ItemStack? {
        return changeInventoryAmount(inventory, itemStack, amount, true)
    }

    private fun Array<ItemStack?>.firstEmpty(): Int {
        // Returns -1 when every slot holds an item, which ends the empty-slot loop below.
        for (i in indices) if (this[i] == null) return i
        return -1
    }

    // Fills matching partial stacks first, then empty slots; returns what did not fit, or null
    private fun changeInventoryAmount(inventory: Array<ItemStack?>, itemStack: ItemStack, amount: Int, add: Boolean): ItemStack? {
        var remainingAmount = amount

        mainLoop@ for (i in inventory.indices) {
            val itemAtSlot = inventory[i] ?: continue
            if (itemAtSlot.amount >= itemAtSlot.maxStackSize) continue
            // Full stacks were skipped above, so only non-full stacks that pass all three
            // ItemUtils checks are topped up.
            if (!ItemUtils.isSimilar(itemAtSlot, itemStack) || !ItemUtils.hasSameLore(itemAtSlot, itemStack) || !ItemUtils.hasSameEnchantments(itemAtSlot, itemStack)) continue

            // For example, a stack of 60 with a max of 64 takes 4; with 10 remaining it becomes 64
            // and 6 remain.
            val maxInsert = itemAtSlot.maxStackSize - itemAtSlot.amount
            if (maxInsert > 0) {
                if (remainingAmount <= maxInsert) {
                    itemAtSlot.amount += remainingAmount
                    remainingAmount = 0
                } else {
                    itemAtSlot.amount += maxInsert
                    remainingAmount -= maxInsert
                }
                // Once everything is placed, the scan stops and the empty-slot loop below does not
                // run.
                if (remainingAmount <= 0) break@mainLoop
            }
        }

        while (remainingAmount > 0) {
            val firstEmpty = inventory.firstEmpty()
            // With no empty slot left, the rest falls through as leftover.
            if (firstEmpty == -1) break
            // Each empty slot takes at most the type's max stack size. For example, adding 100 of
            // a 64-stack item with no partial stacks places 64 and then 36.
            inventory[firstEmpty] = ItemBuilder.copyOf(itemStack)
                .amount(remainingAmount.coerceAtMost(itemStack.type.maxStackSize))
                .build()
            remainingAmount -= remainingAmount.coerceAtMost(itemStack.type.maxStackSize)
        }

        // The leftover copy holds the whole remainder, which may exceed one stack; null means all
        // of it fit.
        if (remainingAmount > 0) return ItemBuilder.copyOf(itemStack).amount(remainingAmount).build()
        return null
    }

    @JvmStatic
    fun getMaxItemsSize(player: Player, matchingItem: ItemStack? = null): Int {
        return getMaxItemsSize(player.inventory, matchingItem)
    }

    @JvmStatic
    fun getMaxItemsSize(inventory: Inventory, matchingItem: ItemStack? = null): Int {
        // Each null or air slot counts a full stack of matchingItem, or 64 without one. A similar
        // partial stack adds its free space, so two empty slots plus a stack of 50 with a max of
        // 64 give 142.
        var fits = 0
        for (item in inventory.contents) {
            if (item == null || item.type == Material.AIR) {
                fits += matchingItem?.maxStackSize ?: 64
                continue
            }
            if (matchingItem != null && ItemUtils.isSimilar(item, matchingItem)) {
                fits += matchingItem.maxStackSize - item.amount
            }
        }
        return fits
    }

    @JvmStatic
    fun getItemsPresent(inventory: Inventory, itemStack: ItemStack): Int {
        var present = 0
        for (item in inventory.contents) {
            if (item == null) continue
            // Matches by isSimilar alone, so lore and enchantments are not compared here.
            if (ItemUtils.isSimilar(item, itemStack)) present += item.amount
        }
        return present
    }
}
