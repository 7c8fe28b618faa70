// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketListener.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Set;

public interface PacketListener {
    void onPacketReceiving(PacketEvent event);

    Set<PacketType> getReceivingTypes();
}
