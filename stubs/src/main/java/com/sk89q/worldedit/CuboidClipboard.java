// Stand-in for WorldEdit 6's com.sk89q.worldedit.CuboidClipboard: a box of blocks copied from, or pasted into, a world.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;
import java.util.ArrayList;
import java.util.List;

public class CuboidClipboard {
    private final Vector size;
    private final BaseBlock[][][] blocks;
    private final Vector origin;
    private Vector offset = new Vector(0, 0, 0);

    public CuboidClipboard(Vector size, Vector origin) {
        this.size = size;
        this.origin = origin;
        this.blocks = new BaseBlock[size.getBlockX()][size.getBlockY()][size.getBlockZ()];
    }

    public Vector getSize() {
        return size;
    }

    public Vector getOrigin() {
        return origin;
    }

    public Vector getOffset() {
        return offset;
    }

    public void setOffset(Vector offset) {
        this.offset = offset;
    }

    public BaseBlock getPoint(Vector position) {
        BaseBlock block = blocks[position.getBlockX()][position.getBlockY()][position.getBlockZ()];
        return block == null ? new BaseBlock(0) : block;
    }

    public void setBlock(Vector position, BaseBlock block) {
        blocks[position.getBlockX()][position.getBlockY()][position.getBlockZ()] = block;
    }

    /** Copies the blocks of the box at the origin. */
    public void copy(EditSession editSession) {
        for (Vector position : points()) {
            setBlock(position, editSession.getBlock(origin.add(position)));
        }
    }

    /** Sets the blocks at newOrigin plus the offset; with noAir, air leaves the world's block in place. */
    public void paste(EditSession editSession, Vector newOrigin, boolean noAir) throws MaxChangedBlocksException {
        for (Vector position : points()) {
            if (!noAir || !getPoint(position).isAir()) {
                editSession.setBlock(newOrigin.add(offset).add(position), getPoint(position));
            }
        }
    }

    private List<Vector> points() {
        List<Vector> points = new ArrayList<>();
        for (int x = 0; x < blocks.length; x++) {
            for (int y = 0; y < blocks[x].length; y++) {
                for (int z = 0; z < blocks[x][y].length; z++) {
                    points.add(new Vector(x, y, z));
                }
            }
        }
        return points;
    }
}
