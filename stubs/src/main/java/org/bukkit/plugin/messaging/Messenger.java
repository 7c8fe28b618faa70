// Stand-in for Bukkit's org.bukkit.plugin.messaging.Messenger: the plug-in channels each plug-in may send on.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + ":" + channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + ":" + channel);
    }
}
