// Stand-in for Bukkit's org.bukkit.Material: the 1.8 block and item ids this project and its tests use.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GLASS(20), WOOL(35),
    GOLD_BLOCK(41), IRON_BLOCK(42), CHEST(54), DIAMOND_BLOCK(57), SIGN_POST(63, 64), STONE_BUTTON(77),
    COMMAND(137), BEACON(138), STAINED_GLASS_PANE(160), BARRIER(166),
    ARROW(262), DIAMOND(264), IRON_INGOT(265), IRON_SWORD(267, 1), DIAMOND_SWORD(276, 1),
    IRON_HELMET(306, 1), IRON_CHESTPLATE(307, 1), IRON_LEGGINGS(308, 1), IRON_BOOTS(309, 1),
    DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), DIAMOND_LEGGINGS(312, 1), DIAMOND_BOOTS(313, 1),
    SIGN(323, 16), REDSTONE(331), PAPER(339), ENDER_PEARL(368, 16), BOOK_AND_QUILL(386, 1), EMERALD(388),
    ITEM_FRAME(389), SKULL_ITEM(397);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    private final int id;
    private final int maxStack;

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
        }
    }

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    /**
     * Only an exact enum name in any case matches here, while Bukkit also accepts a numeric id and
     * turns spaces into underscores.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
