/*
 * Holds one shared Gson that writes nulls and uses UUIDAdapter for UUIDs;
 * useGsonBuilderThenRebuild edits the builder and swaps in a rebuilt Gson.
 */
package net.veldetia.api.json.serializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.UUID
import net.veldetia.api.json.serializers.impl.UUIDAdapter

object Serializers {
    private val gsonBuilder = GsonBuilder()
        .registerTypeAdapter(UUID::class.java, UUIDAdapter())
        .serializeNulls()

    @JvmStatic
    var gson: Gson = gsonBuilder.create()

    fun useGsonBuilderThenRebuild(use: GsonBuilder.() -> Unit) {
        // Locking the builder keeps one caller's edits from interleaving with another's rebuild.
        synchronized(gsonBuilder) {
            use(gsonBuilder)
            gson = gsonBuilder.create()
        }
    }
}
