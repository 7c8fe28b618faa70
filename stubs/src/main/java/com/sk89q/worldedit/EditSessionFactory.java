// Stand-in for WorldEdit 6's com.sk89q.worldedit.EditSessionFactory.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public class EditSessionFactory {
    public EditSession getEditSession(World world, int maxBlocks) {
        return new EditSession(world, maxBlocks);
    }
}
