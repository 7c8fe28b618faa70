package net.veldetia.api.disguise;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.lang.reflect.Field;
import net.veldetia.api.util.nms.NMSHelper;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A name and skin that a player shows in place of his own. The last three fields keep what
 * {@link #apply} replaced, his own name, texture and signature, so that {@link #remove} can give
 * them back.
 */
public class Disguise {

    private final String name;
    private final String texture;
    private final String signature;
    /**
     * Not final, because apply overwrites the real name and skin.
     */
    private String realName;
    private String realTexture;
    private String realSignature;

    public Disguise(String name, String texture, String signature, String realName, String realTexture, String realSignature) {
        this.name = name;
        this.texture = texture;
        this.signature = signature;
        this.realName = realName;
        this.realTexture = realTexture;
        this.realSignature = realSignature;
    }

    public String getName() {
        return name;
    }

    public void apply(Player player) throws ReflectiveOperationException {
        GameProfile profile = NMSHelper.INSTANCE.getGameProfile(player);
        Property own = NMSHelper.INSTANCE.getTexturesProperty(profile);
        // Read at each apply, so applying twice without remove makes the first disguise what
        // remove gives back.
        realName = profile.getName();
        // A player without a texture keeps "", and remove then leaves his profile with no texture.
        realTexture = own == null ? "" : own.getValue();
        realSignature = own == null ? "" : own.getSignature();
        show(player, profile, name, texture, signature);
    }

    public void remove(Player player) throws ReflectiveOperationException {
        show(player, NMSHelper.INSTANCE.getGameProfile(player), realName, realTexture, realSignature);
    }

    /**
     * Writes the name and skin into the player's profile and the server's name cache, then sends
     * his entry and entity to the other players again, so that they see the change.
     */
    private static void show(Player player, GameProfile profile, String name, String texture, String signature)
            throws ReflectiveOperationException {
        // Read before the name changes, so the name cache can move the entry from the old name to
        // the new one.
        String oldName = profile.getName();
        // GameProfile has no setter for the name, so the field is written through reflection.
        Field nameField = GameProfile.class.getDeclaredField("name");
        nameField.setAccessible(true);
        nameField.set(profile, name);
        // Removed first so the profile keeps at most one texture. An empty texture leaves none.
        profile.getProperties().removeAll("textures");
        if (!texture.isEmpty()) {
            profile.getProperties().put("textures", new Property("textures", texture, signature));
        }
        NMSHelper.INSTANCE.setPlayerCache(NMSHelper.INSTANCE.getHandle(player), oldName, name);
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (!other.equals(player)) {
                // Hiding and showing again makes each other client drop and re-add the player,
                // with the new name and skin. The player's own view is not refreshed.
                other.hidePlayer(player);
                other.showPlayer(player);
            }
        }
    }
}
