// Stand-in for NMS v1_8_R3 EntityHuman: a human entity with a game profile.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public abstract class EntityHuman extends Entity {
    private final GameProfile bH;

    protected EntityHuman(World world, GameProfile profile) {
        this.world = world;
        this.bH = profile;
    }

    public GameProfile getProfile() {
        return bH;
    }

    public String getName() {
        return bH.getName();
    }
}
