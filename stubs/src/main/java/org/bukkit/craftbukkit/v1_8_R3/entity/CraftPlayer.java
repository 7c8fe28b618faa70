// Stand-in for CraftBukkit's CraftPlayer: a joined player over his NMS EntityPlayer; records all that he receives.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class CraftPlayer implements Player {
    /** A plug-in message as the player receives it. */
    public record PluginMessage(String channel, byte[] data) {
        @Override
        public String toString() {
            return "plugin message " + channel + " " + new String(data).replaceAll("[^\\p{Print}]", ".");
        }
    }

    private final CraftServer server;
    private final EntityPlayer handle;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView ownView = new InventoryView(new Inventory(null, 5, "container.crafting"), this);
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private final List<Object> received = Collections.synchronizedList(new ArrayList<>());
    private InventoryView window;
    private boolean op;
    private boolean online = true;

    public CraftPlayer(CraftServer server, World world, EntityPlayer handle, boolean op) {
        this.server = server;
        this.world = world;
        this.handle = handle;
        this.op = op;
        handle.playerConnection = new PlayerConnection(this::receive);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Everything this player has received: messages (strings), packets, sounds and plug-in messages, in order. */
    public List<Object> getReceived() {
        return received;
    }

    private void receive(Object what) {
        received.add(what);
        server.print(getName() + " <- " + what);
    }

    @Override
    public String getName() {
        return handle.getName();
    }

    @Override
    public UUID getUniqueId() {
        return handle.getProfile().getId();
    }

    @Override
    public int getEntityId() {
        return handle.getId();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Location getLocation() {
        return new Location(world, handle.locX, handle.locY, handle.locZ, handle.yaw, handle.pitch);
    }

    /**
     * Teleport in this stub only copies the coordinates and angles and always returns true;
     * CraftBukkit fires a PlayerTeleportEvent, which a handler can cancel to make it return false.
     */
    @Override
    public boolean teleport(Location location) {
        handle.locX = location.getX();
        handle.locY = location.getY();
        handle.locZ = location.getZ();
        handle.yaw = location.getYaw();
        handle.pitch = location.getPitch();
        return true;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /**
     * Any permission is granted exactly when the player is op, whatever its name; in Bukkit a
     * non-op can still hold permissions from attachments or from a permission's true default.
     */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return window != null ? window : ownView;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        window = new InventoryView(inventory, this);
        server.print(getName() + " opens \"" + inventory.getTitle() + "\"");
        return window;
    }

    /** The server closes the open window: the close event fires and the cursor item goes back to the inventory. */
    @Override
    public void closeInventory() {
        InventoryView closed = window;
        if (closed != null) {
            window = null;
            server.print(getName() + " closes \"" + closed.getTitle() + "\"");
            server.getPluginManager().fire(new InventoryCloseEvent(closed));
        }
        if (inventory.getCarried() != null) {
            inventory.addItem(inventory.getCarried());
            inventory.setCarried(null);
        }
    }

    /**
     * An empty body here, where CraftBukkit resends the whole inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    /**
     * Only the sound's name is recorded, and location, volume and pitch are ignored; CraftBukkit
     * sends the client a sound packet.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound);
    }

    /**
     * Once the channel check passes the message is always recorded; CraftBukkit drops it silently
     * when the client has not registered that channel.
     */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel " + channel);
        }
        receive(new PluginMessage(channel, message));
    }

    @Override
    public void hidePlayer(Player player) {
        handle.playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, ((CraftPlayer) player).handle));
    }

    @Override
    public void showPlayer(Player player) {
        handle.playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, ((CraftPlayer) player).handle));
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, List.of()));
    }

    @Override
    public boolean hasMetadata(String key) {
        return !getMetadata(key).isEmpty();
    }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.getOrDefault(key, new ArrayList<>()).removeIf(value -> value.getOwningPlugin() == owningPlugin);
    }
}
