/*
 * Pairs a block id and data byte with a position, and ids of zero or below map to AIR.
 */
package net.veldetia.api.util.schematic

import org.bukkit.Material
import org.bukkit.util.Vector

data class SchematicBlock(val type: Int, var data: Byte, var vector: Vector) {
    val material: Material
        get() = if (type <= 0) Material.AIR else Material.getMaterial(type)
}
