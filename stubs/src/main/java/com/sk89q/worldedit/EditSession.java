// Stand-in for WorldEdit 6's com.sk89q.worldedit.EditSession: block changes in one world, up to a limit.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class EditSession {
    private final World world;
    private final int maxBlocks;
    private int changed;

    public EditSession(World world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public BaseBlock getBlock(Vector position) {
        return world.getBlock(position);
    }

    /**
     * Writes straight to the world and keeps no undo record, while WorldEdit's sessions record
     * each change so it can be undone.
     */
    public boolean setBlock(Vector position, BaseBlock block) throws MaxChangedBlocksException {
        if (maxBlocks >= 0 && changed >= maxBlocks) {
            throw new MaxChangedBlocksException(maxBlocks);
        }
        changed++;
        return world.setBlock(position, block);
    }

    public int setBlocks(Region region, BaseBlock block) throws MaxChangedBlocksException {
        Vector min = region.getMinimumPoint(), max = region.getMaximumPoint();
        int count = 0;
        for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
            for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {
                for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
                    setBlock(new Vector(x, y, z), block);
                    count++;
                }
            }
        }
        return count;
    }
}
