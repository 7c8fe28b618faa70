// Stand-in for WorldEdit 6's com.sk89q.worldedit.bukkit.BukkitWorld: a Bukkit world as WorldEdit sees it.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalWorld;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import org.bukkit.World;
import org.bukkit.block.Block;

public class BukkitWorld extends LocalWorld {
    private final World world;

    public BukkitWorld(World world) {
        this.world = world;
    }

    @Override
    public String getName() {
        return world.getName();
    }

    @Override
    public BaseBlock getBlock(Vector position) {
        Block block = world.getBlockAt(position.getBlockX(), position.getBlockY(), position.getBlockZ());
        return new BaseBlock(block.getTypeId(), block.getData());
    }

    @Override
    public boolean setBlock(Vector position, BaseBlock block) {
        return world.getBlockAt(position.getBlockX(), position.getBlockY(), position.getBlockZ())
                .setTypeIdAndData(block.getId(), (byte) block.getData(), false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BukkitWorld other && other.world == world;
    }

    @Override
    public int hashCode() {
        return world.hashCode();
    }
}
