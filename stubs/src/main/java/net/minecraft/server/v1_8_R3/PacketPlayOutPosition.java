// Stand-in for NMS v1_8_R3 PacketPlayOutPosition: moves the player's own view.
package net.minecraft.server.v1_8_R3;

import java.util.Set;

public record PacketPlayOutPosition(double a, double b, double c, float d, float e, Set<EnumPlayerTeleportFlags> f) implements Packet<Object> {
    @Override
    public String toString() {
        return "Position " + a + "," + b + "," + c;
    }

    public enum EnumPlayerTeleportFlags {
        X, Y, Z, Y_ROT, X_ROT
    }
}
