// Stand-in for ProtocolLib's com.comphenix.protocol.PacketType: the client packets the stand-in server sends through.
package com.comphenix.protocol;

public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Play {
        public static final class Client {
            public static final PacketType CLIENT_COMMAND = new PacketType("CLIENT_COMMAND");
            public static final PacketType CLOSE_WINDOW = new PacketType("CLOSE_WINDOW");
        }
    }
}
