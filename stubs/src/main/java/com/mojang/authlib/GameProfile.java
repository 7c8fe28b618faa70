// Stand-in for authlib's com.mojang.authlib.GameProfile: a player's id, name and properties (the skin).
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    /**
     * No check is made here; authlib throws IllegalArgumentException when the id is null and the
     * name is blank.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile other && Objects.equals(other.id, id) && Objects.equals(other.name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
