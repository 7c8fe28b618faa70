// Stand-in for WorldEdit 6's com.sk89q.worldedit.regions.Region.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.world.World;

public interface Region {
    Vector getMinimumPoint();

    Vector getMaximumPoint();

    World getWorld();
}
