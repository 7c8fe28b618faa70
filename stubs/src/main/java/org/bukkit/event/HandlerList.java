// Stand-in for Bukkit's org.bukkit.event.HandlerList: each event type's list; listeners are kept by the PluginManager.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterEvents(listener);
    }
}
