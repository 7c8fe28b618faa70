// Stand-in for NMS v1_8_R3 EnumDifficulty.
package net.minecraft.server.v1_8_R3;

public enum EnumDifficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
