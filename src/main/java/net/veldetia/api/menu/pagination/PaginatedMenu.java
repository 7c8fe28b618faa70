/*
 * Splits a keyed set of item buttons into pages of getMaxItemsPerPage items and lays out one page
 * at a time. getButtons sorts the items by key and places the current page's slice from slot 9
 * plus the start offset. It adds a back arrow at slot 0 and a forward arrow at slot 8 only when a
 * page exists that way, then lays the global buttons over the result. The arrows call modPage,
 * which changes the page field that getButtons and getTitle both read and then calls openMenu.
 */
package net.veldetia.api.menu.pagination;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.veldetia.api.menu.Button;
import net.veldetia.api.menu.Menu;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.InventoryView;

/**
 * A menu whose items are spread over pages. The top row holds the page arrows (slot 0 back, slot 8
 * on); a page's items start at slot 9 + {@link #getButtonsStartOffset()}, and the global buttons
 * sit at their own slots on every page.
 */
public abstract class PaginatedMenu extends Menu {

    /**
     * The page shown, from 1.
     */
    public int page = 1;

    public abstract String getPrePaginatedTitle(Player player);

    /**
     * Every page's items, keyed 0, 1, 2 and so on in the order they are shown.
     */
    public abstract Map<Integer, Button> getAllPagesButtons(Player player);

    public Map<Integer, Button> getGlobalButtons(Player player) {
        return null;
    }

    public int getMaxItemsPerPage(Player player) {
        return 18;
    }

    public int getButtonsStartOffset() {
        return 0;
    }

    public int getPages(Player player) {
        return pages(getAllPagesButtons(player).size(), getMaxItemsPerPage(player));
    }

    /**
     * Ceiling division with a floor of one page, so an empty menu still has page 1. For example,
     * 25 items at 10 per page give (25 + 9) / 10 = 3, and 0 items give max(1, 0) = 1. perPage must
     * be positive.
     */
    private static int pages(int items, int perPage) {
        return Math.max(1, (items + perPage - 1) / perPage);
    }

    /**
     * There is no bounds check here; page stays in range only because getButtons shows an arrow
     * just when a page exists in its direction.
     */
    public void modPage(Player player, int delta) {
        page += delta;
        openMenu(player);
    }

    @Override
    public String getTitle(Player player) {
        int pages = getPages(player);
        // A single page gets no suffix; with 25 items at 10 per page on page 2, the title ends in
        // (2/3).
        return getPrePaginatedTitle(player) + (pages > 1 ? " (" + page + "/" + pages + ")" : "");
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = new HashMap<>();
        int perPage = getMaxItemsPerPage(player);
        // Sorting by key shows items in key order whatever the returned map's iteration order is,
        // so a HashMap still shows 0, 1, 2 in turn.
        List<Button> items = getAllPagesButtons(player).entrySet().stream().sorted(Map.Entry.comparingByKey())
                .map(Map.Entry::getValue).toList();
        // Page p covers indexes (p-1)*perPage up to p*perPage, cut at the list's end. Page 3 of 25
        // items at 10 each covers indexes 20 to 24.
        for (int index = (page - 1) * perPage; index < Math.min(items.size(), page * perPage); index++) {
            // Index 20 on page 3 lands at slot 9 + offset + 0, the start of the second row, which
            // leaves the top row to the arrows.
            buttons.put(9 + getButtonsStartOffset() + index - (page - 1) * perPage, items.get(index));
        }
        if (page > 1) {
            buttons.put(0, new PageButton(-1));
        }
        // Counts pages from the list already fetched instead of calling getPages, which would call
        // getAllPagesButtons again.
        if (page < pages(items.size(), perPage)) {
            buttons.put(8, new PageButton(1));
        }
        // Put in last, so a global button at slot 0, slot 8 or an item's slot replaces what was
        // there.
        Map<Integer, Button> global = getGlobalButtons(player);
        if (global != null) {
            buttons.putAll(global);
        }
        return buttons;
    }

    /**
     * An inner class, so a click reaches the enclosing menu's modPage and its page field.
     */
    private class PageButton extends Button {
        private final int delta;

        PageButton(int delta) {
            this.delta = delta;
        }

        @Override
        public String getName(Player player) {
            return ChatColor.YELLOW + (delta < 0 ? "Previous Page" : "Next Page");
        }

        @Override
        public Material getMaterial(Player player) {
            return Material.ARROW;
        }

        @Override
        public void clicked(Player player, int slot, ClickType clickType, InventoryView view) {
            playNeutral(player);
            // delta is -1 for the arrow at slot 0 and 1 for the arrow at slot 8, as getButtons
            // creates them.
            modPage(player, delta);
        }
    }
}
