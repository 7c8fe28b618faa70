// The stand-in server's console (the start): boots the server, loads and enables the plug-in jar, then runs one
// line of standard input a tick. The end of the input stops the server.
package org.bukkit.craftbukkit.v1_8_R3;

import com.mojang.api.ProfileServer;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {
    private Console() {
    }

    /** Arguments: the plug-in jar, the server folder (default "run"), and a JSON file of profiles for skin lookups. */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -jar stubs-server.jar PLUGIN.jar [SERVER-FOLDER] [PROFILES.json]");
            System.exit(2);
        }
        CraftServer server = new CraftServer(new File(args.length > 1 ? args[1] : "run"), System.out);
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        HttpServer profiles = null;
        if (args.length > 2) {
            profiles = ProfileServer.start(new File(args[2]), 0);
            String base = "http://localhost:" + profiles.getAddress().getPort();
            plugin.getDataFolder().mkdirs();
            Files.writeString(new File(plugin.getDataFolder(), "config.yml").toPath(), "skins:\n  name-url: " + base
                    + "/users/profiles/minecraft/\n  profile-url: " + base + "/session/minecraft/profile/\n");
            System.out.println("Profile API stand-in at " + base);
        }
        server.enablePlugin(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(server, line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Each input line advances exactly one tick, unlike a real server, which ticks twenty
            // times a second on its own clock.
            server.tick();
        }
        server.stop();
        if (profiles != null) {
            profiles.stop(0);
        }
    }

    private static CraftPlayer player(CraftServer server, String name) {
        CraftPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static void run(CraftServer server, String line) throws Exception {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "wait" -> server.waitTicks(Integer.parseInt(words[1]));
            case "damage" -> server.damage(player(server, words[1]), words.length > 3 ? damager(server, words[3]) : null);
            default -> {
                CraftPlayer player = player(server, words[0]);
                String rest = line.substring(words[0].length()).stripLeading();
                if (rest.startsWith("/")) {
                    server.dispatchCommand(player, rest.substring(1));
                    return;
                }
                String argument = rest.substring(words[1].length()).stripLeading();
                switch (words[1]) {
                    case "quit" -> server.quit(player);
                    case "tab" -> System.out.println(server.tabComplete(player, argument.substring(1)));
                    case "chat" -> server.chat(player, argument);
                    case "click" -> server.click(player, Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3]) : ClickType.LEFT);
                    case "hold" -> server.hold(player, item(words));
                    case "drag" -> server.drag(player, Arrays.stream(words[2].split(",")).mapToInt(Integer::parseInt).toArray());
                    case "close" -> server.closeByClient(player);
                    case "inventory" -> server.openOwnInventory(player);
                    case "show" -> System.out.println(server.show(player));
                    default -> System.out.println("unknown verb " + words[1]);
                }
            }
        }
    }

    /** hold MATERIAL [AMOUNT] [DISPLAY NAME], where & starts a colour code. */
    private static ItemStack item(String[] words) {
        Material material = Material.matchMaterial(words[2]);
        if (material == null) {
            throw new IllegalArgumentException("no material " + words[2]);
        }
        ItemStack item = new ItemStack(material, words.length > 3 ? Integer.parseInt(words[3]) : 1);
        if (words.length > 4) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(words, 4, words.length))));
            item.setItemMeta(meta);
        }
        return item;
    }

    /** PLAYER, arrow:PLAYER, hook:PLAYER or an entity type such as ZOMBIE. */
    private static Entity damager(CraftServer server, String spec) {
        String[] parts = spec.split(":");
        if (parts.length == 2) {
            CraftPlayer shooter = player(server, parts[1]);
            return CraftEntity.spawn(parts[0].equals("arrow") ? EntityType.ARROW : EntityType.FISHING_HOOK, shooter.getLocation(), shooter);
        }
        CraftPlayer player = server.getPlayer(spec);
        return player != null ? player : CraftEntity.spawn(EntityType.valueOf(spec.toUpperCase()), server.getWorld("world").getBlockAt(0, 64, 0).getLocation(), null);
    }
}
