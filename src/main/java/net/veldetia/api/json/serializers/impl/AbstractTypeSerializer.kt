/*
 * Writes an AbstractTypeSerializable as an object with its class name under "type" and its fields
 * under "properties". Reading loads the named class, checks it, and hands "properties" back to
 * Gson as that class.
 */
package net.veldetia.api.json.serializers.impl

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AbstractTypeSerializer<T: AbstractTypeSerializable>: JsonSerializer<T>, JsonDeserializer<T> {

    override fun serialize(src: T, typeOf: Type, context: JsonSerializationContext): JsonElement {
        // The cast throws ClassCastException when abstractType is not a plain Class, such as a
        // parameterized type.
        val abstractType = src.abstractType as Class<*>
        val json = JsonObject()
        json.addProperty("type", abstractType.name)
        json.add("properties", context.serialize(src, src.abstractType))
        return json
    }

    override fun deserialize(json: JsonElement, typeOf: Type, context: JsonDeserializationContext): T {
        val type = json.asJsonObject["type"].asString
        val properties = json.asJsonObject["properties"]
        val clazz = try {
            // Passing false loads the class without running its static initializers.
            Class.forName(type, false, AbstractTypeSerializer::class.java.classLoader)
        } catch (exception: ClassNotFoundException) {
            throw JsonParseException("Unknown type: $type", exception)
        }
        val expected = TypeToken.get(typeOf).rawType
        // Both checks must pass. For example, a "type" naming java.lang.String is rejected because
        // String does not implement AbstractTypeSerializable.
        if (!AbstractTypeSerializable::class.java.isAssignableFrom(clazz) || !expected.isAssignableFrom(clazz)) {
            throw JsonParseException("Type $type is not a subtype of ${expected.name}")
        }
        return context.deserialize(properties, clazz) as T
    }

}
