package net.veldetia.api.util

import net.milkbowl.vault.economy.Economy
import net.veldetia.api.API
import net.veldetia.api.TestServer
import net.veldetia.api.items.ItemUtil
import net.veldetia.api.util.bukkit.BlockScanner
import net.veldetia.api.util.bukkit.InventoryUtils
import net.veldetia.api.util.bukkit.selection.EntityInteractionHandler
import net.veldetia.api.util.bukkit.selection.InteractionHandler
import net.veldetia.api.util.bungee.BungeeUtil
import net.veldetia.api.util.hook.VaultHook
import org.bukkit.Location
import org.bukkit.Material.*
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer.PluginMessage
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.ServicePriority
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.DataInputStream
import java.io.File
import java.net.URLClassLoader
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ServerUtilitiesTest {

    @Test
    fun `attached callbacks run on the player's interactions until removed`() {
        val test = TestServer()
        val bob = test.join("Bob")
        val clicks = InteractionHandler("click")
        val touches = EntityInteractionHandler("touch")
        // The handlers see events only once registered as listeners.
        test.server.pluginManager.registerEvents(clicks, test.plugin)
        test.server.pluginManager.registerEvents(touches, test.plugin)
        val seen = mutableListOf<Any>()
        clicks.attachHandler(bob) { seen += it }
        touches.attachHandler(bob) { seen += it }
        val click = PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, null, null, BlockFace.UP)
        val touch = PlayerInteractEntityEvent(bob, test.join("Amy"))
        test.server.pluginManager.callEvent(click)
        test.server.pluginManager.callEvent(touch)
        // Each callback receives the event object itself, in the order the events were fired.
        assertEquals(listOf(click, touch), seen)

        clicks.removeHandler(bob)
        touches.removeHandler(bob)
        test.server.pluginManager.callEvent(click)
        test.server.pluginManager.callEvent(touch)
        assertEquals(2, seen.size)
    }

    @Test
    fun `adding 100 to an empty array fills two slots and gives nothing back`() {
        val slots = arrayOfNulls<ItemStack>(36)
        // 100 stone into empty slots: 64 in the first slot and 36 in the next. A null result means
        // everything fit.
        assertNull(InventoryUtils.addAmountToInventory(slots, ItemStack(STONE), 100))
        assertEquals(listOf(64, 36), slots.filterNotNull().map { it.amount })
    }

    @Test
    fun `adding merges only matching stacks and gives back what did not fit`() {
        val named = ItemStack(STONE, 10).apply { itemMeta = itemMeta.apply { displayName = "x" } }
        val slots = arrayOf<ItemStack?>(named, ItemStack(STONE, 60), null)
        // Named stone does not merge with plain stone. 72 becomes 4 to top up 60 to 64, then 64
        // into the empty slot, and the 4 left over are returned.
        val rest = InventoryUtils.addAmountToInventory(slots, ItemStack(STONE), 72)
        assertEquals(listOf(10, 64, 64), slots.map { it!!.amount })
        assertEquals(ItemStack(STONE, 4), rest)
    }

    @Test
    fun `adding to an inventory puts the items in it`() {
        val inventory = Inventory(null, 9, "chest")
        assertNull(InventoryUtils.addAmountToInventory(inventory, ItemStack(STONE), 10))
        assertEquals(10, InventoryUtils.getItemsPresent(inventory, ItemStack(STONE)))
    }

    @Test
    fun `room left and items present are counted, armour is known by name`() {
        val inventory = Inventory(null, 3, "chest")
        inventory.setItem(0, ItemStack(STONE, 60))
        inventory.setItem(1, ItemStack(DIAMOND_HELMET))
        // Room for stone is 4 beside the 60 plus 64 in the empty slot, which makes 68. Without an
        // item, only the empty slot counts, giving 64.
        assertEquals(68, InventoryUtils.getMaxItemsSize(inventory, ItemStack(STONE)))
        assertEquals(64, InventoryUtils.getMaxItemsSize(inventory))
        assertEquals(60, InventoryUtils.getItemsPresent(inventory, ItemStack(STONE)))
        assertTrue(ItemUtil.isArmor(ItemStack(IRON_BOOTS)) && ItemUtil.isArmor(ItemStack(DIAMOND_HELMET)))
        assertFalse(ItemUtil.isArmor(ItemStack(DIAMOND_SWORD)))
    }

    private fun World.put(vararg blocks: Pair<org.bukkit.Material, List<Int>>) =
        blocks.forEach { (type, at) -> getBlockAt(at[0], at[1], at[2]).setType(type) }

    private fun List<Block>.at() = map { listOf(it.x, it.y, it.z) }

    @Test
    fun `the scanner finds the types asked for, within range and past the minimum`() {
        val world = World("w")
        world.put(STONE to listOf(0, 64, 0), STONE to listOf(2, 66, -2), STONE to listOf(3, 64, 0),
            GLASS to listOf(1, 63, 1), DIRT to listOf(-1, 65, 1))
        val start = Location(world, 0.0, 64.0, 0.0)
        val stone = BlockScanner().within(2).forType(STONE)
        // (3,64,0) is out of range, while (2,66,-2) is within 2 on every axis, so the range is
        // checked per axis rather than by straight-line distance.
        assertEquals(listOf(listOf(0, 64, 0), listOf(2, 66, -2)), stone.scan(start, false).at())
        // A minimum of 1 drops the block at the start point itself.
        assertEquals(listOf(listOf(2, 66, -2)), BlockScanner().within(2).after(1).forType(STONE).scan(start, false).at())
        // forMany adds glass and dirt to stone: 2 stone plus 1 glass plus 1 dirt makes 4.
        assertEquals(4, stone.forMany(GLASS, DIRT).scan(start, false).size)
        // Both conditions must hold: y >= 64 drops the glass and x >= 0 drops the dirt. Adding
        // "or" lets the glass back in, making 3.
        val some = stone.where { it.y >= 64 }.and { it.x >= 0 }
        assertEquals(listOf(listOf(0, 64, 0), listOf(2, 66, -2)), some.scan(start, false).at())
        assertEquals(3, some.or { it.type == GLASS }.scan(start, false).size)
    }

    @Test
    fun `with ignoreUnloaded the scanner skips unloaded chunks and loads none`() {
        val world = World("w")
        world.put(STONE to listOf(-1, 64, 0), STONE to listOf(1, 64, 0))
        // Chunk -1 holds x = -1, since chunks span 16 blocks.
        world.unloadChunk(-1, 0)
        val scanner = BlockScanner().within(1).forType(STONE)
        assertEquals(listOf(listOf(1, 64, 0)), scanner.scan(Location(world, 0.0, 64.0, 0.0), true).at())
        assertFalse(world.isChunkLoaded(-1, 0))
        assertEquals(2, scanner.scan(Location(world, 0.0, 64.0, 0.0), false).size)
    }

    @Test
    fun `Vault hook gives the economy's balance and fails without a permissions provider`() {
        val test = TestServer()
        val id = test.join("Bob").uniqueId
        test.server.servicesManager.register(Economy::class.java, Economy { if (it.uniqueId == id) 42.0 else 0.0 },
            test.plugin, ServicePriority.Normal)
        assertEquals(42.0, VaultHook.getBalance(id))
        // No permissions provider is registered, so usePermissions throws.
        assertThrows<IllegalStateException> { VaultHook.usePermissions { } }
    }

    @Test
    fun `sendToServer asks BungeeCord to connect the player to the server`() {
        val test = TestServer()
        val bob = test.join("Bob")
        BungeeUtil.sendToServer(bob, "lobby")
        val message = bob.received.filterIsInstance<PluginMessage>().single()
        assertEquals("BungeeCord", message.channel)
        val data = DataInputStream(message.data.inputStream())
        // The BungeeCord message holds "Connect" and then the server name, both as UTF strings.
        assertEquals(listOf("Connect", "lobby"), listOf(data.readUTF(), data.readUTF()))
    }

    @Test
    fun `the classes of a package are found in the plug-in`() {
        TestServer()
        val found = ClassUtils.getClassesInPackage(API.instance, "net.veldetia.api.util.time").map { it.simpleName }
        assertTrue(found.containsAll(listOf("Cooldown", "DateUtil", "Duration", "DurationParameterType")))
    }

    @Test
    fun `a package whose name only begins another's does not take its classes`() {
        TestServer()
        val p = "net.veldetia.api.json.serialize"
        val found = ClassUtils.getClassesInPackage(API.instance, p).map { it.name }
        assertTrue(found.isNotEmpty())
        // Every class found sits in the package or below it, never in a package whose name merely
        // starts the same way.
        assertEquals(listOf<String>(), found.filterNot { it.startsWith("$p.") })
    }

    @Test
    fun `an entry that is no class, or fails to load, does not stop the scan of its jar`() {
        TestServer()
        val jar = File.createTempFile("classes", ".jar")
        // All three entries are empty, so the jar supplies only names. Cooldown loads, "Missing"
        // fails, and notes.txt is no class.
        ZipOutputStream(jar.outputStream()).use { zip ->
            for (entry in listOf("notes.txt", "Missing.class", "Cooldown.class")) {
                zip.putNextEntry(ZipEntry("net/veldetia/api/util/time/$entry"))
                zip.closeEntry()
            }
        }
        Thread.currentThread().contextClassLoader = URLClassLoader(arrayOf(jar.toURI().toURL()), null)
        val found = ClassUtils.getClassesInPackage(API.instance, "net.veldetia.api.util.time").map { it.simpleName }
        assertEquals(listOf("Cooldown"), found)
    }
}
