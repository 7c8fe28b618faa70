/*
 * Writes a vector's three coordinates as a JSON object and reads them back. Reading goes through
 * create, so a subclass can return another Vector type from the same three numbers, as
 * BlockVectorAdapter does.
 */
package net.veldetia.api.json.serialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.bukkit.util.Vector
import java.lang.reflect.Type

/**
 * A vector as its x, y and z.
 */
open class VectorAdapter : JsonSerializer<Vector>, JsonDeserializer<Vector> {

    override fun serialize(src: Vector, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        json.addProperty("x", src.x)
        json.addProperty("y", src.y)
        json.addProperty("z", src.z)
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Vector {
        val source = json.asJsonObject
        return create(source["x"].asDouble, source["y"].asDouble, source["z"].asDouble)
    }

    /**
     * Here a plain Vector; BlockVectorAdapter overrides this to build a BlockVector.
     */
    protected open fun create(x: Double, y: Double, z: Double) = Vector(x, y, z)
}
