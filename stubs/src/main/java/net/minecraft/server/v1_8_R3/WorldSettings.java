// Stand-in for NMS v1_8_R3 WorldSettings: holds the game modes.
package net.minecraft.server.v1_8_R3;

public class WorldSettings {
    public enum EnumGamemode {
        NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
    }
}
