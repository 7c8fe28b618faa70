/*
 * Checks loading, pasting and saving MCEdit schematics, plus WorldEdit selections and clearing
 * through WorldEditUtils. The schematic helper writes a gzip-compressed NBT file with a root named
 * Schematic for a box 2 by 1 by 2, so each test gives its blocks as four ids at index z * 2 + x.
 * Tests that touch the world or a player start a TestServer first, because Bukkit.getWorld needs a
 * running server.
 */
package net.veldetia.api.util

import com.sk89q.worldedit.Vector
import com.sk89q.worldedit.WorldEdit
import com.sk89q.worldedit.bukkit.BukkitWorld
import net.kyori.adventure.nbt.BinaryTagIO
import net.kyori.adventure.nbt.CompoundBinaryTag
import net.kyori.adventure.nbt.ListBinaryTag
import net.veldetia.api.TestServer
import net.veldetia.api.util.bukkit.cuboid.Cuboid
import net.veldetia.api.util.hook.WorldEditUtils
import net.veldetia.api.util.schematic.Schematic
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files

class WorldEditTest {

    /** An MCEdit schematic 2 wide, 1 high, 2 long: block z * 2 + x. */
    private fun schematic(file: File, blocks: List<Int>, data: List<Int> = listOf(0, 0, 0, 0),
                          more: CompoundBinaryTag.Builder.() -> Unit = {}): File {
        // Ids are written as bytes, so values above 127, such as 0xFF, become negative. The more
        // lambda adds extra tags before the build.
        val tag = CompoundBinaryTag.builder().putShort("Width", 2).putShort("Height", 1).putShort("Length", 2)
            .putString("Materials", "Alpha").putByteArray("Blocks", ByteArray(4) { blocks[it].toByte() })
            .putByteArray("Data", ByteArray(4) { data[it].toByte() }).apply(more).build()
        file.parentFile.mkdirs()
        file.outputStream().use { BinaryTagIO.writer().writeNamed(java.util.Map.entry("Schematic", tag), it, BinaryTagIO.Compression.GZIP) }
        return file
    }

    private fun temp(name: String) = File(Files.createTempDirectory("schematics").toFile(), name)

    @Test
    fun `a schematic loads its size, blocks with AddBlocks, data and tile entities`() {
        val chest = CompoundBinaryTag.builder().putString("id", "Chest").putInt("x", 1).putInt("y", 0).putInt("z", 1).build()
        val schematic = Schematic.loadSchematic(schematic(temp("house.schematic"), listOf(1, 0x10, 5, 0xFF), listOf(0, 3, 0, 7)) {
            putByteArray("AddBlocks", byteArrayOf(0x10, 0x02))
            put("TileEntities", ListBinaryTag.from(listOf(chest)))
        })
        assertEquals("house", schematic.name)
        assertEquals(listOf<Short>(2, 1, 2), listOf(schematic.width, schematic.height, schematic.length))
        // AddBlocks holds one nibble per block. Byte 0x10 adds 0 to block 0 and 1 to block 1, and
        // 0x02 adds 2 to block 2. So 0x10 becomes 0x110 and 5 becomes 0x205, while 0xFF stays 255.
        assertEquals(listOf<Short>(1, 0x110, 0x205, 0xFF), schematic.blocks.toList())
        val map = schematic.blockMap
        // blockMap is indexed by x, y, z: map[1][0][0] is index 1, with data 3, and map[0][0][1]
        // is index 2.
        assertEquals(listOf(0x110, 3), map[1][0][0]!!.let { listOf(it.type, it.data.toInt()) })
        assertEquals(listOf(0x205, 0xFF), listOf(map[0][0][1]!!.type, map[1][0][1]!!.type))
        assertEquals("Chest", schematic.findTileEntity(1, 0, 1)!!.getString("id"))
        // A tile entity is found only at its own x, y and z.
        assertNull(schematic.findTileEntity(0, 0, 1))
        assertThrows<FileNotFoundException> { Schematic.loadSchematic(temp("none.schematic")) }
    }

    @Test
    fun `AddBlocks high nibbles of 8 and more give ids from 2048 up`() {
        val schematic = Schematic.loadSchematic(schematic(temp("high.schematic"), listOf(0, 1, 0, 0)) {
            // 0x80 is negative as a byte. The expected 0x801 shows its high nibble is read as 8,
            // giving 8 * 256 + 1 for block 1.
            putByteArray("AddBlocks", byteArrayOf(0x80.toByte(), 0))
        })
        assertEquals(0x801, schematic.blocks[1].toInt())
    }

    @Test
    fun `a player's selection becomes a cuboid, an incomplete one nothing`() {
        val test = TestServer()
        val bob = test.join("Bob")
        val session = WorldEdit.getInstance().getSession("Bob")
        // The corners are given with mixed values, and the cuboid takes the lower and upper value
        // on each axis separately.
        session.select(BukkitWorld(bob.world), Vector(5, 70, -2), Vector(1, 64, 3))
        val cuboid = WorldEditUtils.toCuboid(WorldEditUtils.getSelection(bob)!!)
        assertEquals(listOf(1, 64, -2, 5, 70, 3),
            with(cuboid) { listOf(lowerX, lowerY, lowerZ, upperX, upperY, upperZ) })
        // A selection with one corner missing gives null.
        session.select(BukkitWorld(bob.world), Vector(5, 70, -2), null)
        assertNull(WorldEditUtils.getSelection(bob))
    }

    @Test
    fun `schematics paste into the world and save from it, and boxes clear`() {
        TestServer()
        val world = Bukkit.getWorld("world")
        fun type(x: Int, z: Int) = world.getBlockAt(x, 64, z).let { listOf(it.type, it.data.toInt()) }
        val file = schematic(File(WorldEditUtils.schematicsDirectory, "hut.schematic"), listOf(1, 20, 3, 0), listOf(0, 0, 2, 0)) {
            // The file's WEOffsetX of -5 does not move the paste: block 0 lands exactly at 10, 64,
            // 10.
            putInt("WEOffsetX", -5)
        }
        world.getBlockAt(11, 64, 11).setType(Material.WOOL)
        WorldEditUtils.paste(file, world, Vector(10, 64, 10))
        assertEquals(listOf(Material.STONE, 0), type(10, 10))
        assertEquals(listOf(Material.GLASS, 0), type(11, 10))
        assertEquals(listOf(Material.DIRT, 2), type(10, 11))
        // Air in the schematic is pasted too, replacing the wool placed at 11, 64, 11 beforehand.
        assertEquals(listOf(Material.AIR, 0), type(11, 11))

        world.getBlockAt(21, 64, 21).setType(Material.GOLD_BLOCK)
        WorldEditUtils.save(file, Location(world, 20.0, 64.0, 20.0))
        // The saved box starts at the given location and is 2 by 2, so the gold at 21, 64, 21 ends
        // up at index 3.
        assertEquals(listOf<Short>(0, 0, 0, 41), Schematic.loadSchematic(file).blocks.toList())

        world.getBlockAt(12, 64, 10).setType(Material.STONE)
        // The corners are passed high first. The blocks inside are cleared, both corners included,
        // while the stone at x 12, outside the box, stays.
        WorldEditUtils.clear(world, Cuboid(Location(world, 11.0, 64.0, 11.0), Location(world, 10.0, 64.0, 10.0)))
        assertTrue(listOf(type(10, 10), type(11, 10), type(10, 11)).all { it[0] == Material.AIR })
        assertEquals(Material.STONE, world.getBlockAt(12, 64, 10).type)
    }
}
