// Stand-in for WorldEdit 6's com.sk89q.worldedit.world.World: blocks of a world by position.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;

public interface World {
    String getName();

    BaseBlock getBlock(Vector position);

    boolean setBlock(Vector position, BaseBlock block);
}
