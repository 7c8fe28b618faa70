// Stand-in for WorldEdit 6's com.sk89q.worldedit.MaxChangedBlocksException: an edit went past its block limit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends WorldEditException {
    public MaxChangedBlocksException(int maxBlocks) {
        super("Max blocks changed in an operation reached (" + maxBlocks + ").");
    }
}
