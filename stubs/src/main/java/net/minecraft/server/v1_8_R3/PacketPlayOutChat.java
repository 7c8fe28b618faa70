// Stand-in for NMS v1_8_R3 PacketPlayOutChat: a chat line; position 2 is the action bar.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutChat(IChatBaseComponent a, byte b) implements Packet<Object> {
    @Override
    public String toString() {
        return "Chat(" + b + ") " + a.getText();
    }
}
