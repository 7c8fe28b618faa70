// Stand-in for NMS v1_8_R3 PlayerConnection: hands each packet sent to the player to the stand-in server's record.
package net.minecraft.server.v1_8_R3;

import java.util.function.Consumer;

public class PlayerConnection {
    private final Consumer<Packet<?>> sink;

    public PlayerConnection(Consumer<Packet<?>> sink) {
        this.sink = sink;
    }

    public void sendPacket(Packet<?> packet) {
        sink.accept(packet);
    }
}
