// Stand-in for CraftBukkit's CraftServer: a single-threaded server that loads and enables plug-ins, runs ticks,
// worlds and players. The console and the tests drive it through its public methods.
package org.bukkit.craftbukkit.v1_8_R3;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Messenger messenger = new Messenger();
    private final ProtocolManager protocolManager = new ProtocolManager();
    private final MinecraftServer console = new MinecraftServer();
    private final net.minecraft.server.v1_8_R3.World handleWorld = new net.minecraft.server.v1_8_R3.World();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Thread mainThread = Thread.currentThread();

    /** A server in folder root (plug-ins keep their data in root/plugins/NAME); out, when given, prints what happens. */
    public CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.pluginManager = new PluginManager(out);
        Bukkit.setServer(this);
        ProtocolLibrary.setProtocolManager(protocolManager);
        worlds.put("world", new World("world"));
        // The three names are registered and enabled as bare JavaPlugin instances, so other
        // plug-ins find them by name but none of their behaviour is there.
        for (String name : List.of("ProtocolLib", "Vault", "WorldEdit")) {
            JavaPlugin plugin = new JavaPlugin();
            plugin.init(this, name, new File(root, "plugins/" + name), commands);
            pluginManager.addPlugin(plugin);
            pluginManager.enablePlugin(plugin);
        }
    }

    public void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml, as Bukkit does; it is not enabled yet. */
    public JavaPlugin loadPlugin(File location) throws Exception {
        // Unlike Bukkit, depend and softdepend are not read, so no load order is enforced, and the
        // jar gets a plain URLClassLoader.
        URLClassLoader loader = new URLClassLoader(new URL[]{location.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Object declared = description.get("commands");
        if (declared instanceof Map<?, ?> map) {
            map.forEach((command, settings) -> commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString(),
                    settings instanceof Map<?, ?> s && s.get("usage") != null ? s.get("usage").toString() : null, plugin)));
        }
        plugin.init(this, name, new File(root, "plugins/" + name), commands);
        pluginManager.addPlugin(plugin);
        plugin.getLogger().info("Loading " + name + " v" + description.get("version"));
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getName());
        pluginManager.enablePlugin(plugin);
    }

    /** Stops the server: every player leaves, then the plug-ins are disabled. */
    public void stop() {
        new ArrayList<>(players.values()).forEach(this::quit);
        List<Plugin> all = Arrays.asList(pluginManager.getPlugins());
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).getLogger().info("Disabling " + all.get(i).getName());
            pluginManager.disablePlugin(all.get(i));
        }
    }

    /**
     * A tick only advances the scheduler; no entity, world or player state is updated.
     */
    public void tick() {
        scheduler.tick();
    }

    /** Runs ticks in real time (50 ms each), so that tasks off the server thread can finish. */
    public void waitTicks(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            Thread.sleep(50);
            tick();
        }
    }

    public CraftPlayer join(String name, boolean op) {
        // Unlike CraftBukkit, no login or PlayerJoinEvent fires, and every player starts at the
        // same point, 0.5, 64, 0.5 of world.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        EntityPlayer handle = new EntityPlayer(handleWorld, profile);
        handle.locX = 0.5;
        handle.locY = 64;
        handle.locZ = 0.5;
        CraftPlayer player = new CraftPlayer(this, getWorld("world"), handle, op);
        players.put(player.getUniqueId(), player);
        console.getPlayerList().add(handle);
        print(name + " joined" + (op ? " (op)" : ""));
        return player;
    }

    public void quit(CraftPlayer player) {
        player.closeInventory();
        pluginManager.fire(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        console.getPlayerList().remove(player.getHandle());
        player.setOnline(false);
        print(player.getName() + " left");
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** What the client offers for the partial command line (a trailing space asks for the next word). */
    public List<String> tabComplete(Player player, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** A chat line: listeners see it first; when no one cancels it, every player receives it. */
    public void chat(CraftPlayer player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new HashSet<>(players.values()));
        pluginManager.fire(event);
        if (!event.isCancelled()) {
            // The event fires on the calling thread although it is built as asynchronous, and the
            // line sent ignores any message or format a listener set, where CraftBukkit formats
            // with the event's format and message.
            event.getRecipients().forEach(recipient -> recipient.sendMessage("<" + player.getName() + "> " + message));
        }
    }

    /** A click on a raw slot of the open view; unless cancelled, LEFT and RIGHT swap cursor and slot, SHIFT moves across. */
    public void click(CraftPlayer player, int rawSlot, ClickType type) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, type);
        pluginManager.fire(event);
        if (event.isCancelled() || player.getOpenInventory() != view) {
            return;
        }
        ItemStack current = view.getItem(rawSlot);
        // RIGHT swaps like LEFT here, where a real server places one item or picks up half. Other
        // non-shift types only fire the event.
        if (type == ClickType.LEFT || type == ClickType.RIGHT) {
            view.setItem(rawSlot, view.getCursor());
            view.setCursor(current);
        } else if (type.isShiftClick() && current != null) {
            Inventory other = view.getInventory(rawSlot) == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
            view.setItem(rawSlot, other.addItem(current).get(0));
        }
    }

    public void hold(CraftPlayer player, ItemStack item) {
        player.getOpenInventory().setCursor(item);
    }

    /** Spreads the cursor evenly over the raw slots; unless cancelled, the slots take their share. */
    public void drag(CraftPlayer player, int... rawSlots) {
        InventoryView view = player.getOpenInventory();
        ItemStack cursor = view.getCursor();
        if (cursor == null || cursor.getAmount() < rawSlots.length) {
            return;
        }
        int each = cursor.getAmount() / rawSlots.length;
        Map<Integer, ItemStack> items = new LinkedHashMap<>();
        for (int slot : rawSlots) {
            ItemStack item = cursor.clone();
            item.setAmount(each);
            items.put(slot, item);
        }
        ItemStack rest = cursor.clone();
        rest.setAmount(cursor.getAmount() - each * rawSlots.length);
        InventoryDragEvent event = new InventoryDragEvent(view, rest.getAmount() > 0 ? rest : null, cursor, false, items);
        pluginManager.fire(event);
        if (!event.isCancelled() && player.getOpenInventory() == view) {
            items.forEach(view::setItem);
            view.setCursor(event.getCursor());
        }
    }

    /** The player closes his window himself: the client's CLOSE_WINDOW packet goes through the packet listeners first. */
    public void closeByClient(CraftPlayer player) {
        if (protocolManager.receiveClientPacket(player, new PacketContainer(PacketType.Play.Client.CLOSE_WINDOW))) {
            player.closeInventory();
        }
    }

    /** The player opens his own inventory: the server only sees the client's command packet. */
    public void openOwnInventory(CraftPlayer player) {
        protocolManager.receiveClientPacket(player, new PacketContainer(PacketType.Play.Client.CLIENT_COMMAND,
                EnumWrappers.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT));
    }

    /** The player's open view: its title, then each slot that holds an item. */
    public String show(CraftPlayer player) {
        InventoryView view = player.getOpenInventory();
        StringBuilder text = new StringBuilder(player.getName() + " sees \"" + view.getTitle() + "\"");
        for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
            if (view.getItem(slot) != null) {
                text.append("\n  ").append(slot).append(": ").append(view.getItem(slot));
            }
        }
        return view.getCursor() == null ? text.toString() : text.append("\n  cursor: ").append(view.getCursor()).toString();
    }

    /** Damages a player, by an entity or by nothing; gives back the event as the listeners left it. */
    public EntityDamageEvent damage(CraftPlayer victim, Entity damager) {
        // The amount is always 1 and the victim's health is never lowered, while CraftBukkit
        // derives the amount from the attack and applies it.
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(victim, DamageCause.CUSTOM, 1)
                : new EntityDamageByEntityEvent(damager, victim, damager instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, 1);
        pluginManager.fire(event);
        print(victim.getName() + (event.isCancelled() ? " is not damaged" : " is damaged"));
        return event;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        // A snapshot copy, while CraftBukkit returns a live, unmodifiable view.
        return new ArrayList<>(players.values());
    }

    /** By the server's name cache, else by name, ignoring case. */
    @Override
    public CraftPlayer getPlayer(String name) {
        // The whole name must match here, while CraftBukkit's getPlayer also accepts a prefix and
        // picks the closest online name that starts with it.
        EntityPlayer handle = console.getPlayerList().getPlayer(name);
        for (CraftPlayer player : players.values()) {
            if (handle != null ? player.getHandle() == handle : player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public CraftPlayer getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }
}
