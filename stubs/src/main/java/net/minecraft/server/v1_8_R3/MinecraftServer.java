// Stand-in for NMS v1_8_R3 MinecraftServer: the running server and its player list.
package net.minecraft.server.v1_8_R3;

public class MinecraftServer {
    private static MinecraftServer server;
    private final PlayerList playerList = new DedicatedPlayerList();

    public MinecraftServer() {
        server = this;
    }

    public static MinecraftServer getServer() {
        return server;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
