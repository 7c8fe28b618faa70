// Stand-in for NMS v1_8_R3 PacketPlayOutPlayerInfo: adds or removes tab-list entries (names and skins as sent).
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.properties.Property;
import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutPlayerInfo implements Packet<Object> {
    public final EnumPlayerInfoAction a;
    /**
     * Text of names and skins; NMS holds PlayerInfoData entries with profile, latency, game mode
     * and name.
     */
    public final List<String> b = new ArrayList<>();

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        a = action;
        for (EntityPlayer player : players) {
            Property skin = player.getProfile().getProperties().get("textures").stream().findFirst().orElse(null);
            b.add(player.getName() + (skin == null ? "" : "(skin " + skin.getValue() + ")"));
        }
    }

    @Override
    public String toString() {
        return "PlayerInfo " + a + " " + b;
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
    }
}
