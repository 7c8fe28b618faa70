package net.veldetia.api.json.serialize

import org.bukkit.util.BlockVector
import org.bukkit.util.Vector

/**
 * A block vector as its x, y and z, read back as a block vector.
 */
class BlockVectorAdapter : VectorAdapter() {

    /**
     * Read back as a BlockVector. Serializing writes it the same as any vector.
     */
    override fun create(x: Double, y: Double, z: Double): Vector = BlockVector(x, y, z)
}
