/*
 * Loads a block schematic from a compressed NBT file and keeps its size, block ids, data values
 * and tile entity tags. loadSchematic reads the Width, Height, Length, Blocks, Data, optional
 * AddBlocks and TileEntities tags, widens block ids with AddBlocks nibbles, and passes the results
 * to the constructor. blocks and data are flat arrays in y, z, x order. blockMap expands them into
 * an x/y/z grid, and findTileEntity looks up tag compounds by their stored coordinates.
 */
package net.veldetia.api.util.schematic

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import net.minecraft.server.v1_8_R3.NBTCompressedStreamTools
import net.minecraft.server.v1_8_R3.NBTTagCompound
import net.minecraft.server.v1_8_R3.NBTTagList

import org.bukkit.util.Vector

class Schematic(
    val name: String,
    val file: File,
    val width: Short,
    val length: Short,
    val height: Short,
    val blocks: ShortArray,
    val data: ByteArray,
    val tileEntities: NBTTagList
) {
    /**
     * Builds a new grid on every read and fills every cell, despite the nullable type. Example
     * with width 4 and length 3: x=1, y=2, z=1 maps to 2*12 + 1*4 + 1 = 29. Throws if blocks or
     * data hold fewer than width*length*height entries.
     */
    val blockMap: Array<Array<Array<SchematicBlock?>>>
        get() {
            val blockMap = Array(width.toInt()) { Array(height.toInt()) { arrayOfNulls<SchematicBlock>(length.toInt()) } }
            for (x in 0 until width) {
                for (y in 0 until height) {
                    for (z in 0 until length) {
                        val index = y * width * length + z * width + x
                        blockMap[x][y][z] = SchematicBlock(blocks[index].toInt(), data[index], Vector(x, y, z))
                    }
                }
            }
            return blockMap
        }

    /**
     * Linear scan that returns the first tag whose x, y and z ints all match, or null if none
     * match.
     */
    fun findTileEntity(x: Int, y: Int, z: Int): NBTTagCompound? {
        for (i in 0 until tileEntities.size()) {
            val tileEntity = tileEntities.get(i)
            if (x == tileEntity.getInt("x") && y == tileEntity.getInt("y") && z == tileEntity.getInt("z")) {
                return tileEntity
            }
        }
        return null
    }

    companion object {
        @Throws(FileNotFoundException::class, IOException::class)
        @JvmStatic
        fun loadSchematic(file: File): Schematic {
            // Removes every occurrence of .schematic from the name, not only a trailing one.
            val schematicName = file.name.replace(".schematic", "")
            if (!file.exists()) {
                throw FileNotFoundException("$schematicName.schematic file not found")
            }
            FileInputStream(file).use { stream ->
                val nbtData = NBTCompressedStreamTools.a(stream)
                val width = nbtData.getShort("Width")
                val height = nbtData.getShort("Height")
                val length = nbtData.getShort("Length")

                val rawBlocks = nbtData.getByteArray("Blocks")
                val rawData = nbtData.getByteArray("Data")
                var addBlocks = ByteArray(0)

                val tileEntities = nbtData.getList("TileEntities", 10) ?: NBTTagList()

                if (nbtData.hasKey("AddBlocks")) addBlocks = nbtData.getByteArray("AddBlocks")

                // Each AddBlocks byte holds the extra high bits for two consecutive block ids
                val blocks = ShortArray(rawBlocks.size)
                for (index in rawBlocks.indices) {
                    // Ids beyond the AddBlocks coverage, or all ids when the tag is absent, keep
                    // only the unsigned low byte, so a byte of -1 becomes 255.
                    if (index shr 1 >= addBlocks.size) {
                        blocks[index] = (rawBlocks[index].toInt() and 0xFF).toShort()
                    } else {
                        // Even indexes shift the low nibble into bits 8-11, and odd indexes shift
                        // the high nibble into the same bits. With AddBlocks byte 0x21 and raw
                        // byte 0x05, index 0 gives 261 and index 1 gives 517.
                        if (index and 1 == 0) {
                            blocks[index] =
                                (((addBlocks[index shr 1].toInt() and 0x0F) shl 8) + (rawBlocks[index].toInt() and 0xFF)).toShort()
                        } else {
                            blocks[index] =
                                (((addBlocks[index shr 1].toInt() and 0xF0) shl 4) + (rawBlocks[index].toInt() and 0xFF)).toShort()
                        }
                    }
                }
                // Arguments follow the constructor order, in which length comes before height.
                return Schematic(schematicName, file, width, length, height, blocks, rawData, tileEntities)
            }
        }
    }
}
