// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolManager: packet listeners see each client packet first.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class ProtocolManager {
    private final List<PacketListener> listeners = new ArrayList<>();

    public void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    public void removePacketListener(PacketListener listener) {
        listeners.remove(listener);
    }

    /** Passes a packet from the client through the listeners; false when one cancelled it. */
    public boolean receiveClientPacket(Player sender, PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet, sender);
        for (PacketListener listener : new ArrayList<>(listeners)) {
            if (listener.getReceivingTypes().contains(packet.getType())) {
                listener.onPacketReceiving(event);
            }
        }
        return !event.isCancelled();
    }
}
