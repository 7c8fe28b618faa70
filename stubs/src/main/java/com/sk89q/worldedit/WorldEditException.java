// Stand-in for WorldEdit 6's com.sk89q.worldedit.WorldEditException.
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {
    protected WorldEditException(String message) {
        super(message);
    }
}
