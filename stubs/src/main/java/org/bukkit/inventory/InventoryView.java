// Stand-in for Bukkit's org.bukkit.inventory.InventoryView: an open window (top) over the player's inventory (bottom).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public PlayerInventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }

    public ItemStack getCursor() {
        return getBottomInventory().getCarried();
    }

    public void setCursor(ItemStack item) {
        getBottomInventory().setCarried(item);
    }

    /** Raw slots number the top inventory first, then the player's inventory. */
    public int convertSlot(int rawSlot) {
        // Bottom raw slots map straight onto player slots here, whereas Bukkit reorders them so
        // the three main rows come before the hotbar.
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    public ItemStack getItem(int rawSlot) {
        return getInventory(rawSlot).getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }
}
