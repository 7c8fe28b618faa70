package net.veldetia.api.util

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Looks skins up in Mojang's profile API, whose addresses are the settings skins.name-url and
 * skins.profile-url of the plug-in's config.yml.
 */
class HTTPUtility(private val plugin: Plugin) {

    /**
     * Called on the server thread with the texture value and its signature.
     */
    fun interface GetTextureResponse {
        fun done(texture: String, signature: String)
    }

    /**
     * Finds the uuid of the player name, then the textures of that uuid, off the server thread;
     * the response runs on the server thread. An unknown name gets no response.
     */
    fun getTextureAndSignature(name: String, response: GetTextureResponse) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin) {
            try {
                // A step that finds nothing (an answer other than 200, no id, no textures
                // property) ends the lookup with no response.
                val id = get(plugin.config.getString("skins.name-url") + name)?.get("id")?.asString
                // unsigned=false asks for the signature along with the value, which is read below.
                val textures = id?.let { get(plugin.config.getString("skins.profile-url") + it + "?unsigned=false") }
                    ?.getAsJsonArray("properties")?.map { it.asJsonObject }?.firstOrNull { it["name"].asString == "textures" }
                if (textures != null) {
                    val texture = textures["value"].asString
                    val signature = textures["signature"].asString
                    // The values are read off the server thread and handed over in the closure.
                    Bukkit.getScheduler().runTask(plugin) { response.done(texture, signature) }
                }
            } catch (e: IOException) {
                // Only IO failures are logged; the lookup then ends without a response.
                plugin.logger.warning("Could not look up the skin of $name: $e")
            }
        }
    }

    /**
     * The JSON object answered with 200, or null for any other answer (204 for an unknown name).
     */
    @Suppress("DEPRECATION")
    private fun get(url: String): JsonObject? {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Without these, a stalled service could hold the asynchronous task indefinitely.
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            if (connection.responseCode != 200) return null
            return connection.inputStream.reader().use { JsonParser().parse(it).asJsonObject }
        } finally {
            // Runs on every path, the early null return included.
            connection.disconnect()
        }
    }
}
