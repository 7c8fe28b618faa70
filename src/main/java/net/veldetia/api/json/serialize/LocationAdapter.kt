/*
 * Writes a location's world name, coordinates, yaw and pitch as one flat JSON object, and rebuilds
 * it by looking the world up by name on this server.
 */
package net.veldetia.api.json.serialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.bukkit.Bukkit
import org.bukkit.Location
import java.lang.reflect.Type

/**
 * A location as its world's name, x, y, z, yaw and pitch; read back in the server's world of that name.
 */
class LocationAdapter : JsonSerializer<Location>, JsonDeserializer<Location> {

    override fun serialize(src: Location, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        // A location without a world stores a JSON null here; gson leaves that field out of the
        // text unless serializeNulls is set.
        json.addProperty("world", src.world?.name)
        json.addProperty("x", src.x)
        json.addProperty("y", src.y)
        json.addProperty("z", src.z)
        json.addProperty("yaw", src.yaw)
        json.addProperty("pitch", src.pitch)
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Location {
        val source = json.asJsonObject
        // A missing or null world key, or a name no loaded world has, gives a location with a null
        // world; the five numbers must all be present.
        return Location(
            source["world"]?.takeUnless { it.isJsonNull }?.let { Bukkit.getWorld(it.asString) },
            source["x"].asDouble, source["y"].asDouble, source["z"].asDouble,
            source["yaw"].asFloat, source["pitch"].asFloat
        )
    }
}
