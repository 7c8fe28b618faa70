// Stand-in for Bukkit's org.bukkit.block.Block: a view of one position in a stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    public int getTypeId() {
        return world.getState(x, y, z) >> 8;
    }

    public byte getData() {
        return (byte) world.getState(x, y, z);
    }

    public void setType(Material type) {
        setTypeIdAndData(type.getId(), (byte) 0, true);
    }

    /**
     * applyPhysics is ignored and the result is always true, while CraftBukkit applies physics on
     * request and reports whether anything changed.
     */
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        world.setState(x, y, z, type << 8 | (data & 0xFF));
        return true;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return getType() + "@" + x + "," + y + "," + z;
    }
}
