package net.veldetia.api.menu;

import java.util.List;
import net.veldetia.api.util.bukkit.ItemBuilder;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * One slot of a {@link Menu}: the item it shows and what a click on it does. By default a button
 * shows nothing (air) and ignores clicks.
 */
public class Button {

    /**
     * Null keeps the material's own name.
     */
    public String getName(Player player) {
        return null;
    }

    public List<String> getDescription(Player player) {
        return List.of();
    }

    public Material getMaterial(Player player) {
        return Material.AIR;
    }

    public byte getDamageValue(Player player) {
        return 0;
    }

    /**
     * Built from the name, description, material and damage value; air stays a plain empty item.
     */
    public ItemStack getButtonItem(Player player) {
        Material material = getMaterial(player);
        // Air can hold no name or lore, so it skips the builder.
        if (material == Material.AIR) {
            return new ItemStack(Material.AIR);
        }
        ItemBuilder builder = ItemBuilder.of(material).data(getDamageValue(player));
        String name = getName(player);
        if (name != null) {
            builder.name(name);
        }
        getDescription(player).forEach(builder::addToLore);
        return builder.build();
    }

    public void clicked(Player player, int slot, ClickType clickType, InventoryView view) {
    }

    /**
     * A button that only shows the given item.
     */
    public static Button placeholder(ItemStack item) {
        // Only the item is replaced. Name, material and description are never read, and clicks do
        // nothing. The same ItemStack is given on every draw.
        return new Button() {
            @Override
            public ItemStack getButtonItem(Player player) {
                return item;
            }
        };
    }

    public static Button placeholder(Material material, byte data, String name) {
        return placeholder(ItemBuilder.of(material).data(data).name(name).build());
    }

    public static void playSuccess(Player player) {
        // Player.playSound plays the sound to this player only.
        player.playSound(player.getLocation(), Sound.NOTE_PLING, 20F, 15F);
    }

    public static void playFail(Player player) {
        player.playSound(player.getLocation(), Sound.NOTE_BASS, 20F, 0.1F);
    }

    public static void playNeutral(Player player) {
        player.playSound(player.getLocation(), Sound.CLICK, 20F, 1F);
    }
}
