// Stand-in for NMS v1_8_R3 PacketPlayOutRespawn.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutRespawn(int a, EnumDifficulty b, WorldType c, WorldSettings.EnumGamemode d) implements Packet<Object> {
    @Override
    public String toString() {
        return "Respawn " + d;
    }
}
