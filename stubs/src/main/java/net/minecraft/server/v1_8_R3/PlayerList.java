// Stand-in for NMS v1_8_R3 PlayerList: online players, and the name cache the server looks players up by.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public abstract class PlayerList {
    private final Map<String, EntityPlayer> playersByName = new HashMap<>();

    public EntityPlayer getPlayer(String name) {
        return playersByName.get(name);
    }

    public void add(EntityPlayer player) {
        playersByName.put(player.getName(), player);
    }

    public void remove(EntityPlayer player) {
        playersByName.values().remove(player);
    }
}
