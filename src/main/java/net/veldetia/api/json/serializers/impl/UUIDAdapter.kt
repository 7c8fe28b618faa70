/*
 * Streams a UUID as its hyphenated string and parses it back, passing a JSON null through as null
 * in both directions.
 */
package net.veldetia.api.json.serializers.impl

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.UUID

/**
 * A UUID as its string form.
 */
class UUIDAdapter : TypeAdapter<UUID>() {

    override fun write(out: JsonWriter, value: UUID?) {
        if (value == null) out.nullValue() else out.value(value.toString())
    }

    override fun read(reader: JsonReader): UUID? {
        // The null token has to be consumed with nextNull, so that the reader moves past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return UUID.fromString(reader.nextString())
    }
}
