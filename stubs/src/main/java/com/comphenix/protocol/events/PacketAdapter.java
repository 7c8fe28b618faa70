// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketAdapter: a listener for some packet types.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Set;
import org.bukkit.plugin.Plugin;

/**
 * Keeps receiving types only, with no sending types or priority, unlike ProtocolLib's
 * PacketAdapter.
 */
public abstract class PacketAdapter implements PacketListener {
    protected final Plugin plugin;
    private final Set<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
        this.types = Set.of(types);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public Set<PacketType> getReceivingTypes() {
        return types;
    }
}
