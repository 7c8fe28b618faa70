// Stand-in for NMS v1_8_R3 EntityPlayer: a connected player, with his connection and game mode.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends EntityHuman {
    public PlayerConnection playerConnection;
    public final PlayerInteractManager playerInteractManager = new PlayerInteractManager();

    public EntityPlayer(World world, GameProfile profile) {
        super(world, profile);
    }
}
