// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary: the running server's protocol manager.
package com.comphenix.protocol;

public class ProtocolLibrary {
    private static ProtocolManager manager;

    public static ProtocolManager getProtocolManager() {
        return manager;
    }

    public static void setProtocolManager(ProtocolManager protocolManager) {
        manager = protocolManager;
    }
}
