// Stand-in for WorldEdit 6's com.sk89q.worldedit.LocalWorld: the base of a platform's worlds.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public abstract class LocalWorld implements World {
}
