// Stand-in for CraftBukkit's CraftEntity: an entity of some type, and the projectiles (arrow, fishing hook) a shooter fired.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

/**
 * A CraftEntity here keeps the location it was built with, so getLocation gives that same spot
 * every time; in CraftBukkit the location is read from the live NMS entity, which moves.
 */
public class CraftEntity implements Entity {
    private static int ids = 100000;
    private final int id = ++ids;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Location location;

    public CraftEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    /** An arrow, a fishing hook or any other entity, next to the shooter when there is one. */
    public static Entity spawn(EntityType type, Location location, ProjectileSource shooter) {
        return switch (type) {
            case ARROW -> new CraftArrow(location, shooter);
            case FISHING_HOOK -> new CraftFish(location, shooter);
            default -> new CraftEntity(type, location);
        };
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public abstract static class CraftProjectile extends CraftEntity implements Projectile {
        private final ProjectileSource shooter;

        CraftProjectile(EntityType type, Location location, ProjectileSource shooter) {
            super(type, location);
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    public static class CraftArrow extends CraftProjectile implements Arrow {
        CraftArrow(Location location, ProjectileSource shooter) {
            super(EntityType.ARROW, location, shooter);
        }
    }

    public static class CraftFish extends CraftProjectile implements FishHook {
        CraftFish(Location location, ProjectileSource shooter) {
            super(EntityType.FISHING_HOOK, location, shooter);
        }
    }
}
