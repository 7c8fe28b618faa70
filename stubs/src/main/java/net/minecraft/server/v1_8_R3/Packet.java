// Stand-in for NMS v1_8_R3 Packet: what a player connection sends.
package net.minecraft.server.v1_8_R3;

public interface Packet<T> {
}
