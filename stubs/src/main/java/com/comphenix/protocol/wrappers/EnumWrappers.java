// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.EnumWrappers.
package com.comphenix.protocol.wrappers;

public class EnumWrappers {
    public enum ClientCommand {
        PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT
    }
}
