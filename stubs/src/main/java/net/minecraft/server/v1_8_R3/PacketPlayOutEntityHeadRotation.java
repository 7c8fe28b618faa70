// Stand-in for NMS v1_8_R3 PacketPlayOutEntityHeadRotation: head yaw in 1/256 turns.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityHeadRotation implements Packet<Object> {
    public final int a;
    public final byte b;

    public PacketPlayOutEntityHeadRotation(Entity entity, byte rotation) {
        a = entity.getId();
        b = rotation;
    }

    @Override
    public String toString() {
        return "HeadRotation " + b;
    }
}
