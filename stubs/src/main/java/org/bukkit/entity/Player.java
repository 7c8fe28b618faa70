// Stand-in for Bukkit's org.bukkit.entity.Player (CraftPlayer implements it).
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, ProjectileSource {
    boolean performCommand(String command);

    void updateInventory();

    boolean teleport(Location location);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    boolean isOnline();

    void setMetadata(String key, MetadataValue value);

    List<MetadataValue> getMetadata(String key);

    boolean hasMetadata(String key);

    void removeMetadata(String key, Plugin owningPlugin);
}
