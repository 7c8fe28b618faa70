// Stand-in for Bukkit's org.bukkit.util.BlockVector: a vector naming a block.
package org.bukkit.util;

/**
 * Inherits exact equals, unlike Bukkit's, which compares block coordinates.
 */
public class BlockVector extends Vector {
    public BlockVector(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockVector(double x, double y, double z) {
        super(x, y, z);
    }
}
