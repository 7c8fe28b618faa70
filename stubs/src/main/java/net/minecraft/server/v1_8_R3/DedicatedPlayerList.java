// Stand-in for NMS v1_8_R3 DedicatedPlayerList: the dedicated server's player list.
package net.minecraft.server.v1_8_R3;

public class DedicatedPlayerList extends PlayerList {
}
