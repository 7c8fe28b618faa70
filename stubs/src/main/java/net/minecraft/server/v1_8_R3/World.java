// Stand-in for NMS v1_8_R3 World: difficulty and world data.
package net.minecraft.server.v1_8_R3;

public class World {
    public final WorldData worldData = new WorldData();

    public EnumDifficulty getDifficulty() {
        // Always NORMAL; a real world gives its own difficulty.
        return EnumDifficulty.NORMAL;
    }
}
