// Stand-in for NMS v1_8_R3 Entity: id, position, facing and world.
package net.minecraft.server.v1_8_R3;

public abstract class Entity {
    private static int entityCount;
    private final int id = ++entityCount;
    public World world;
    public int dimension;
    public double locX, locY, locZ;
    public float yaw, pitch;

    public int getId() {
        return id;
    }

    public World getWorld() {
        return world;
    }

    public float getHeadRotation() {
        // Body yaw here; a real living entity turns its head separately.
        return yaw;
    }
}
