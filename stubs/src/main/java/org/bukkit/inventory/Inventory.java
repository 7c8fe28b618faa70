// Stand-in for Bukkit's org.bukkit.inventory.Inventory (a CraftInventory): slots holding item stacks.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    protected final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        // Entries past this inventory's size are silently dropped here, whereas Bukkit throws
        // IllegalArgumentException when the array is longer than the inventory.
        for (int i = 0; i < items.length; i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Fills similar stacks, then empty slots; gives back what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            // Slots are walked in index order, so an empty slot before a similar partial stack
            // gets filled first; Bukkit tops up partial stacks before it uses any empty slot.
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                ItemStack item = items[slot];
                if (item == null) {
                    item = stacks[i].clone();
                    item.setAmount(0);
                } else if (!item.isSimilar(stacks[i])) {
                    continue;
                }
                int moved = Math.min(amount, item.getMaxStackSize() - item.getAmount());
                if (moved > 0) {
                    item.setAmount(item.getAmount() + moved);
                    items[slot] = item;
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = stacks[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
