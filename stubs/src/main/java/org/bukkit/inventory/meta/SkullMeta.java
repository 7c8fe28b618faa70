// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta (a CraftMetaSkull): its private profile carries the texture.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;
import java.util.Objects;

public class SkullMeta extends ItemMeta {
    private GameProfile profile;

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(((SkullMeta) o).profile, profile);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
