package net.veldetia.api

import org.bukkit.craftbukkit.v1_8_R3.CraftServer
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.net.URLClassLoader
import java.nio.file.Files

/**
 * The stand-in server in a new folder, with this plug-in loaded from its build output as a server
 * loads a jar, and enabled. A config.yml, when given, is in place before it enables.
 */
class TestServer(val folder: File = Files.createTempDirectory("server").toFile(), config: String? = null) {
    /**
     * The folder or jar the API class was loaded from, which is the build output.
     */
    private val location = File(API::class.java.protectionDomain.codeSource.location.toURI())
    val server = CraftServer(folder, null)
    val plugin: JavaPlugin = server.loadPlugin(location)

    init {
        // The test runner's own class loader shows no class path, so the plug-in's classes are
        // found (ClassUtils) through a thread loader that names their folder, as a plug-in jar's would.
        Thread.currentThread().contextClassLoader = URLClassLoader(arrayOf(location.toURI().toURL()), javaClass.classLoader)
        // Written before enablePlugin so the plug-in finds it while enabling.
        if (config != null) {
            plugin.dataFolder.mkdirs()
            File(plugin.dataFolder, "config.yml").writeText(config)
        }
        server.enablePlugin(plugin)
    }

    fun join(name: String, op: Boolean = false): CraftPlayer = server.join(name, op)

    fun tick(ticks: Int = 1) = repeat(ticks) { server.tick() }

    /** Ticks in real time until the condition holds, for work done off the server thread. */
    fun await(condition: () -> Boolean) {
        // 100 waits of one tick at 20 ticks a second make the 5 seconds in the message.
        repeat(100) { if (condition()) return; server.waitTicks(1) }
        throw AssertionError("condition not met in 5 seconds")
    }
}

/**
 * received also holds packets; only the chat text is kept.
 */
fun CraftPlayer.messages() = received.filterIsInstance<String>()

fun CraftPlayer.title() = openInventory.title
