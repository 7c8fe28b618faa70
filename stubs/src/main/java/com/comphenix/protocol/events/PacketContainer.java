// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketContainer: a packet's type and its fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import java.util.List;

public class PacketContainer {
    private final PacketType type;
    private final List<Object> fields;

    /**
     * Fields come from the arguments; ProtocolLib's container wraps a real packet object instead.
     */
    public PacketContainer(PacketType type, Object... fields) {
        this.type = type;
        this.fields = List.of(fields);
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<EnumWrappers.ClientCommand> getClientCommands() {
        return new StructureModifier<>(fields.stream().filter(EnumWrappers.ClientCommand.class::isInstance)
                .map(EnumWrappers.ClientCommand.class::cast).toList());
    }
}
