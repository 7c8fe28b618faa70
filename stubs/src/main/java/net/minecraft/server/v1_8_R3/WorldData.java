// Stand-in for NMS v1_8_R3 WorldData: the world's type.
package net.minecraft.server.v1_8_R3;

public class WorldData {
    public WorldType getType() {
        // Always NORMAL; real world data gives the world's own type.
        return WorldType.NORMAL;
    }
}
