// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: 36 slots, 4 armour slots and the carried (cursor) item.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];
    private ItemStack carried;

    public PlayerInventory(HumanEntity owner) {
        // The owner is ignored, so getHolder gives null here, where Bukkit gives the player.
        super(null, 36, "container.inventory");
    }

    public ItemStack[] getArmorContents() {
        ItemStack[] contents = new ItemStack[4];
        for (int i = 0; i < 4; i++) {
            contents[i] = armor[i] == null ? new ItemStack(Material.AIR) : armor[i];
        }
        return contents;
    }

    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(items, 0, armor, 0, 4);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack item) {
        carried = item == null || item.getType() == Material.AIR ? null : item;
    }
}
