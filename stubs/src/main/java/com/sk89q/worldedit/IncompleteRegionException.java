// Stand-in for WorldEdit 6's com.sk89q.worldedit.IncompleteRegionException: a selection lacks a point.
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
