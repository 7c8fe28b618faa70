package net.veldetia.api.menu;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A chest view built from buttons. {@link ButtonListeners} runs the buttons a player clicks and
 * hands the menu its close; {@link MenuAutoUpdater} redraws menus that update themselves.
 */
public abstract class Menu {

    /**
     * The menu each player has open, by player UUID.
     */
    public static final Map<UUID, Menu> currentlyOpenedMenus = new ConcurrentHashMap<>();

    /**
     * Redraw every this many milliseconds while open, when autoUpdate is set.
     */
    public boolean autoUpdate;
    /**
     * In milliseconds, checked once a tick. Intervals under one tick (50 ms) redraw every tick.
     */
    public long autoUpdateInterval = 1000L;

    /**
     * Set when the player closed the menu himself (from the client's close packet), rather than
     * the server closing it.
     */
    public volatile boolean manualClose;

    /**
     * When set, ButtonListeners and SelectItemListeners redraw the menu after each click or
     * insertion.
     */
    private boolean updateAfterClick;

    /**
     * The buttons as last drawn for each viewer, so a click reaches the button that was shown.
     */
    final Map<UUID, Map<Integer, Button>> shownButtons = new ConcurrentHashMap<>();

    public abstract String getTitle(Player player);

    public abstract Map<Integer, Button> getButtons(Player player);

    public void onOpen(Player player) {
    }

    public void onClose(Player player, boolean manualClose) {
    }

    /**
     * Whole rows of 9 that hold the highest slot used.
     */
    public int size(Map<Integer, Button> buttons) {
        // For example, a highest slot of 13 gives (13 / 9 + 1) * 9 = 18. No buttons gives one row
        // of 9.
        int highest = buttons.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
        return (highest / 9 + 1) * 9;
    }

    public boolean acceptsInsertedItem(Player player, ItemStack itemStack, int slot) {
        return false;
    }

    public boolean acceptsDraggedItems(Player player, Map<Integer, ItemStack> items) {
        return false;
    }

    public boolean isUpdateAfterClick() {
        return updateAfterClick;
    }

    public void setUpdateAfterClick(boolean updateAfterClick) {
        this.updateAfterClick = updateAfterClick;
    }

    /**
     * Opens a new view of this menu; the view the player had open closes first.
     */
    public void openMenu(Player player) {
        Map<Integer, Button> buttons = getButtons(player);
        Inventory inventory = Bukkit.createInventory(null, size(buttons), getTitle(player));
        fill(player, inventory, buttons);
        player.openInventory(inventory);
        // Recorded once open: the close of the old view, which may be this menu's own, forgets
        // its buttons.
        shownButtons.put(player.getUniqueId(), Collections.unmodifiableMap(buttons));
        // Reset for the new view. A close of this view by the client sets it again.
        manualClose = false;
        // Recorded after openInventory for the same reason as the buttons: the old view's close
        // removes this entry.
        currentlyOpenedMenus.put(player.getUniqueId(), this);
        onOpen(player);
    }

    /**
     * Draws the buttons again in the view the player has open, or opens a new one when the title
     * or size changed; onOpen does not run again.
     */
    public void update(Player player) {
        Map<Integer, Button> buttons = getButtons(player);
        Inventory open = player.getOpenInventory().getTopInventory();
        // A title or size cannot change on an open view, so either change reopens the menu.
        if (currentlyOpenedMenus.get(player.getUniqueId()) != this || open.getSize() != size(buttons)
                || !open.getTitle().equals(getTitle(player))) {
            openMenu(player);
            return;
        }
        fill(player, open, buttons);
        shownButtons.put(player.getUniqueId(), Collections.unmodifiableMap(buttons));
        // Sends the redrawn items to the client.
        player.updateInventory();
    }

    private void fill(Player player, Inventory inventory, Map<Integer, Button> buttons) {
        // Cleared first, so the slots of buttons that are gone show empty.
        inventory.setContents(new ItemStack[inventory.getSize()]);
        buttons.forEach((slot, button) -> {
            // Slots outside the inventory are skipped.
            if (slot >= 0 && slot < inventory.getSize()) {
                inventory.setItem(slot, button.getButtonItem(player));
            }
        });
    }
}
