// Stand-in for WorldEdit 6's com.sk89q.worldedit.LocalSession: a player's two selected points.
package com.sk89q.worldedit;

import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private World world;
    private Vector pos1, pos2;

    /** What the wand does: sets both points in a world (either may be null). */
    public void select(World world, Vector pos1, Vector pos2) {
        this.world = world;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (pos1 == null || pos2 == null || !world.equals(this.world)) {
            throw new IncompleteRegionException();
        }
        return new CuboidRegion(world, pos1, pos2);
    }
}
