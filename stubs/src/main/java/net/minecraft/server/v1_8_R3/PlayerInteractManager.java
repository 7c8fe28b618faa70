// Stand-in for NMS v1_8_R3 PlayerInteractManager: the player's game mode.
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
    /**
     * Never changes here, unlike the player's real game mode.
     */
    private WorldSettings.EnumGamemode gamemode = WorldSettings.EnumGamemode.SURVIVAL;

    public WorldSettings.EnumGamemode getGameMode() {
        return gamemode;
    }
}
