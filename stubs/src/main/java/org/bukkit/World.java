// Stand-in for Bukkit's org.bukkit.World (a CraftWorld): blocks kept in a map, chunks loaded on use.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<Long, Integer> blocks = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private static long key(int a, int b, int c) {
        return ((long) a & 0x3FFFFFF) << 38 | ((long) c & 0x3FFFFFF) << 12 | (b & 0xFFF);
    }

    public Block getBlockAt(int x, int y, int z) {
        loadChunk(x >> 4, z >> 4);
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(key(x, 0, z));
    }

    public void loadChunk(int x, int z) {
        loadedChunks.add(key(x, 0, z));
    }

    public boolean unloadChunk(int x, int z) {
        return loadedChunks.remove(key(x, 0, z));
    }

    /** Type id and data of a block, packed as id << 8 | data. */
    public int getState(int x, int y, int z) {
        // A block that was never set reads 0, that is AIR, so the world is empty, unlike a real
        // world whose generator fills in terrain.
        return blocks.getOrDefault(key(x, y, z), 0);
    }

    public void setState(int x, int y, int z, int state) {
        if (state == 0) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), state);
        }
    }
}
