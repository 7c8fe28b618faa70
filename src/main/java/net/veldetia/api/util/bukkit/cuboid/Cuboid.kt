package net.veldetia.api.util.bukkit.cuboid

import org.bukkit.Location
import kotlin.math.max
import kotlin.math.min

/**
 * The box of blocks between two corners, whichever way round they are given.
 */
class Cuboid(first: Location, second: Location) {
    /**
     * Each axis is sorted on its own: corners at x 5 and 2 give lowerX 2 and upperX 5.
     */
    val lowerX = min(first.blockX, second.blockX)
    val lowerY = min(first.blockY, second.blockY)
    val lowerZ = min(first.blockZ, second.blockZ)
    val upperX = max(first.blockX, second.blockX)
    val upperY = max(first.blockY, second.blockY)
    val upperZ = max(first.blockZ, second.blockZ)
}
