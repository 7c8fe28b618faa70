/*
 * Starts the plugin when the server enables it. It stores the running instance in a static field,
 * creates a Gson and a disguise handler, and registers JSON adapters for Bukkit item, location and
 * vector types and for menu template types. Saved menu templates are loaded only after those
 * adapters are in place. Commands and listeners are registered last.
 */
package net.veldetia.api

import com.comphenix.protocol.ProtocolLibrary
import com.google.gson.Gson
import net.veldetia.api.command.CommandHandler
import net.veldetia.api.disguise.DisguiseHandler
import net.veldetia.api.disguise.DisguiseListener
import net.veldetia.api.events.impl.EventListener
import net.veldetia.api.json.serialize.BlockVectorAdapter
import net.veldetia.api.json.serialize.ItemStackAdapter
import net.veldetia.api.json.serialize.LocationAdapter
import net.veldetia.api.json.serialize.VectorAdapter
import net.veldetia.api.json.serializers.Serializers
import net.veldetia.api.json.serializers.impl.AbstractTypeSerializer
import net.veldetia.api.menu.ButtonListeners
import net.veldetia.api.menu.MenuAutoUpdater
import net.veldetia.api.menu.menus.listener.SelectItemListeners
import net.veldetia.api.menu.protocol.InventoryPacketAdapter
import net.veldetia.api.menu.protocol.MenuPacketAdapter
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.MenuTemplateButton
import net.veldetia.api.menu.template.MenuTemplateHandler
import net.veldetia.api.menu.template.button.redirect.MenuDestination
import org.bukkit.Location
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.util.BlockVector
import org.bukkit.util.Vector
import kotlin.jvm.JvmStatic

class API : JavaPlugin() {

    /**
     * Built with plain Gson() in onEnable, so it carries none of the adapters registered through
     * Serializers.
     */
    lateinit var gson: Gson
    lateinit var disguiseHandler: DisguiseHandler

    companion object {
        /**
         * Assigned first in onEnable; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: API
    }

    override fun onEnable() {
        // Set instance.
        instance = this

        gson = Gson()
        disguiseHandler = DisguiseHandler()

        Serializers.useGsonBuilderThenRebuild {
            // Hierarchy adapters also cover subclasses of these Bukkit types. The plain type
            // adapters below match only the exact menu types named.
            registerTypeHierarchyAdapter(ItemStack::class.java, ItemStackAdapter())
                    .registerTypeHierarchyAdapter(Location::class.java, LocationAdapter())
                    .registerTypeHierarchyAdapter(Vector::class.java, VectorAdapter())
                    .registerTypeHierarchyAdapter(BlockVector::class.java, BlockVectorAdapter())
                    .registerTypeAdapter(MenuTemplate::class.java, AbstractTypeSerializer<MenuTemplate<*>>())
                    .registerTypeAdapter(MenuTemplateButton::class.java, AbstractTypeSerializer<MenuTemplateButton>())
                    .registerTypeAdapter(MenuDestination::class.java, AbstractTypeSerializer<MenuDestination>())
        }

        // Templates saved before are read back once the serializers can read them.
        MenuTemplateHandler.initialLoad()

        // Runs after template loading, so commands and listeners see templates already read back.
        loadCommands()
        loadListeners()
    }

    override fun onDisable() {
    }

    private fun loadCommands() {
        // Load the commands.
        CommandHandler.load()
        logger.info("Loaded commands.")
    }

    private fun loadListeners() {
        // Load menu packet listeners
        ProtocolLibrary.getProtocolManager().addPacketListener(InventoryPacketAdapter)
        // Both adapters are single objects handed to ProtocolLib's shared protocol manager.
        ProtocolLibrary.getProtocolManager().addPacketListener(MenuPacketAdapter)

        // Load listeners
        server.pluginManager.registerEvents(ButtonListeners, this)
        server.pluginManager.registerEvents(SelectItemListeners, this)
        server.pluginManager.registerEvents(MenuAutoUpdater, this)
        // EventListener and DisguiseListener are created fresh here, while the other three are
        // single objects.
        server.pluginManager.registerEvents(EventListener(), this)
        server.pluginManager.registerEvents(DisguiseListener(), this)
        logger.info("Loaded listeners.")
    }
}
