// Stand-in for Bukkit's org.bukkit.entity.EntityType: the kinds of entity the stand-in server makes.
package org.bukkit.entity;

public enum EntityType {
    /**
     * Only nine kinds; Bukkit's EntityType has many more.
     */
    PLAYER, ARROW, FISHING_HOOK, ZOMBIE, SKELETON, CREEPER, SPIDER, PIG, COW
}
