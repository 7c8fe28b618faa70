package net.veldetia.api.util.bukkit

import com.google.common.collect.Lists
import com.google.common.collect.Sets
import java.util.EnumSet
import java.util.function.Predicate
import kotlin.math.abs
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block

/**
 * Scans through set coordinate checks for blocks in certain areas
 *
 * @property xMinDistance Min set x-axis check
 * @property xMaxDistance Max set x-axis check
 * @property yMinDistance Min set y-axis check
 * @property yMaxDistance Max set y-axis check
 * @property zMinDistance Min set z-axis check
 * @property zMaxDistance Max set z-axis check
 * @constructor Creates a new block scanner with given values
 */
open class BlockScanner(
    var xMinDistance: Int = 0,
    var xMaxDistance: Int = 0,
    var yMinDistance: Int = 0,
    var yMaxDistance: Int = 0,
    var zMinDistance: Int = 0,
    var zMaxDistance: Int = 0
) {

    /**
     * Creates a new scanner from a copy of the supplied scanner
     *
     * @param scanner Scanner to copy
     */
    constructor(scanner: BlockScanner) : this(
        scanner.xMinDistance, scanner.xMaxDistance,
        scanner.yMinDistance, scanner.yMaxDistance,
        scanner.zMinDistance, scanner.zMaxDistance
    )

    /**
     * Sets the minimum distance for scanning on all axis'
     *
     * @param blocks Minimum amount of blocks to scan after
     * @return self
     */
    open fun after(blocks: Int):BlockScanner {
        // Only the three minimums are set; the maximums keep whatever value they had, so after
        // alone scans nothing beyond the start block when the maximums are 0.
        xMinDistance = blocks
        yMinDistance = blocks
        zMinDistance = blocks
        return this
    }

    /**
     * Sets the maximum distance for scanning on all axis'
     *
     * @param blocks Maximum amount of blocks to scan within
     * @return self
     */
    open fun within(blocks: Int):BlockScanner {
        // A maximum of 0 limits that axis to the start coordinate; negative values make the range
        // empty and the scan returns no blocks.
        xMaxDistance = blocks
        yMaxDistance = blocks
        zMaxDistance = blocks
        return this
    }

    /**
     * Sets the minimum distance for scanning on the X-axis
     *
     * @param blocks Minimum amount of blocks to scan after
     * @return self
     */
    open fun afterX(blocks: Int):BlockScanner {
        xMinDistance = blocks
        return this
    }

    /**
     * Sets the maximum distance for scanning on all X-axis
     *
     * @param blocks Maximum amount of blocks to scan within
     * @return self
     */
    open fun withinX(blocks: Int):BlockScanner {
        xMaxDistance = blocks
        return this
    }

    /**
     * Sets the minimum distance for scanning on the Y-axis
     *
     * @param blocks Minimum amount of blocks to scan after
     * @return self
     */
    open fun afterY(blocks: Int):BlockScanner {
        yMinDistance = blocks
        return this
    }

    /**
     * Sets the maximum distance for scanning on all Y-axis
     *
     * @param blocks Maximum amount of blocks to scan within
     * @return self
     */
    open fun withinY(blocks: Int):BlockScanner {
        yMaxDistance = blocks
        return this
    }

    /**
     * Sets the minimum distance for scanning on the z-axis
     *
     * @param blocks Minimum amount of blocks to scan after
     * @return self
     */
    open fun afterZ(blocks: Int):BlockScanner {
        zMinDistance = blocks
        return this
    }

    /**
     * Sets the maximum distance for scanning on all z-axis
     *
     * @param blocks Maximum amount of blocks to scan within
     * @return self
     */
    open fun withinZ(blocks: Int):BlockScanner {
        zMaxDistance = blocks
        return this
    }

    /**
     * Scans for the supplied material and returns a new stage where the material can be changed
     *
     * @param type Block type to scan for
     * @return new stage scanning for the type
     */
    open fun forType(type:Material): BlockScannerTypesStage = BlockScannerTypesStage(this,type)

    /**
     * Additional but optional check for a block
     *
     * @param b Block to check
     * @return True if the block matches
     */
    open fun matches(b:Block) = true

    /**
     * Starts a scan to find blocks matching certain properties
     *
     * @param start Start location for the scan
     * @param ignoreUnloaded Scan will not load chunks not loaded when true
     * @return List of matching blocks from the scan within set properties and parameters
     */
    fun scan(start: Location, ignoreUnloaded: Boolean): List<Block> {
        val w = start.world

        val blocks = Lists.newArrayList<Block>()

        val notLoaded = Sets.newHashSet<Long>()

        val sX = start.blockX
        val sY = start.blockY
        val sZ = start.blockZ

        // The box runs from start minus max to start plus max on each axis, inclusive, so
        // within(2) covers 5 by 5 by 5 = 125 positions.
        for (x in sX - xMaxDistance..sX + xMaxDistance) {
            // A minimum of 0 turns the check off; otherwise coordinates closer than the minimum on
            // this axis are skipped, leaving a hollow box.
            if (xMinDistance != 0 && abs(x - sX) < xMinDistance) continue
            for (z in sZ - zMaxDistance..sZ + zMaxDistance) {
                if (zMinDistance != 0 && abs(z - sZ) < zMinDistance) continue
                // Chunk loading is checked per x,z column before the y loop, so an unloaded column
                // is skipped whole and never loaded by getBlockAt.
                if (ignoreUnloaded) {
                    // Shifting right by 4 turns a block coordinate into its chunk coordinate; for
                    // negatives it rounds down, so x = -1 is chunk -1.
                    val k = toKey(x shr 4, z shr 4)
                    // Chunks already found unloaded are cached by key, so later columns in the
                    // same chunk skip the isChunkLoaded call.
                    if (notLoaded.contains(k)) continue
                    if (!start.world.isChunkLoaded(x shr 4, z shr 4)) {
                        notLoaded.add(k)
                        continue
                    }
                }
                for (y in sY - yMaxDistance..sY + yMaxDistance) {
                    if (yMinDistance != 0 && abs(y - sY) < yMinDistance) continue
                    val b = w.getBlockAt(x, y, z)
                    // matches is open, so each stage subclass narrows the result by overriding it
                    // and chaining to super.
                    if (matches(b)) blocks += b
                }
            }
        }

        // Blocks come back in x, then z, then y order, and the list is empty when nothing matches.
        return blocks
    }

    /**
     * Converts x,z coords to a long for chunk check
     */
    fun toKey(x: Int, z: Int) = (x.toLong() and 0xFFFFFFFFL) or ((z.toLong() and 0xFFFFFFFFL) shl 32)

    /**
     * Basic block scanner where blocks of the supplied type are found
     *
     * @constructor Creates a new blockscanner where blocks of a certain type should be scanned for
     */
    open class BlockScannerTypesStage : BlockScanner {
        val types: MutableSet<Material>

        /**
         * Creates a new scanner from another scanner
         *
         * @param scanner Old scanner to get properties
         */
        constructor(scanner: BlockScannerTypesStage) : super(scanner) {
            // EnumSet.copyOf on another EnumSet works even when it is empty, so a copied stage
            // always gets its own set.
            types = EnumSet.copyOf(scanner.types)
        }

        /**
         * Creates a new scanner and copies previous scanners properties and sets new types to scan for
         *
         * @param scanner Old scanner to get properties
         * @param type Type of block to scan for
         */
        constructor(scanner: BlockScanner, type: Material):super(scanner) {
            types = EnumSet.of(type)
        }

        /**
         * Creates a new scanner and copies previous scanners properties and sets new types to scan for
         *
         * @param scanner Old scanner to get properties
         * @param types Types of block to scan for
         */
        constructor(scanner: BlockScanner, types: Set<Material>):super(scanner) {
            // EnumSet.copyOf on a plain collection throws IllegalArgumentException when it is
            // empty, so at least one type must be passed.
            this.types = EnumSet.copyOf(types)
        }

        /**
         * Adds a new material to look for
         *
         * @param type Block type to scan for
         * @return self with new added types
         */
        override fun forType(type: Material): BlockScannerTypesStage {
            // Unlike the base forType, this changes the set in place and returns the same object,
            // not a new stage.
            types += type
            return this
        }

        /**
         * Adds many different material to look for
         *
         * @param type Block types to scan for
         * @return self with new added types
         */
        open fun forMany(vararg type: Material): BlockScannerTypesStage {
            types += type
            return this
        }

        /**
         * Checks current set Types to scan for
         *
         * @param b Block to check
         * @return True if the block is a correct type
         */
        override fun matches(b: Block): Boolean {
            // The type check runs after super.matches, which always returns true in BlockScanner.
            return super.matches(b) && types.contains(b.type)
        }

        /**
         * Sets the minimum distance for scanning on all axis' and returns self
         *
         * @param blocks Minimum amount of blocks to scan after
         * @return self
         */
        override fun after(blocks: Int): BlockScannerTypesStage {
            xMinDistance = blocks
            yMinDistance = blocks
            zMinDistance = blocks
            return this
        }

        /**
         * Sets the maximum distance for scanning on all axis' and returns self
         *
         * @param blocks Maximum amount of blocks to scan within
         * @return self
         */
        override fun within(blocks: Int): BlockScannerTypesStage {
            xMaxDistance = blocks
            yMaxDistance = blocks
            zMaxDistance = blocks
            return this
        }

        /**
         * Sets the minimum distance for scanning on the X-axis and returns self
         *
         * @param blocks Minimum amount of blocks to scan after
         * @return self
         */
        override fun afterX(blocks: Int): BlockScannerTypesStage {
            xMinDistance = blocks
            return this
        }

        /**
         * Sets the maximum distance for scanning on all X-axis and returns self
         *
         * @param blocks Maximum amount of blocks to scan within
         * @return self
         */
        override fun withinX(blocks: Int): BlockScannerTypesStage {
            xMaxDistance = blocks
            return this
        }

        /**
         * Sets the minimum distance for scanning on the Y-axis and returns self
         *
         * @param blocks Minimum amount of blocks to scan after
         * @return self
         */
        override fun afterY(blocks: Int): BlockScannerTypesStage {
            yMinDistance = blocks
            return this
        }

        /**
         * Sets the maximum distance for scanning on all Y-axis and returns self
         *
         * @param blocks Maximum amount of blocks to scan within
         * @return self
         */
        override fun withinY(blocks: Int): BlockScannerTypesStage {
            yMaxDistance = blocks
            return this
        }

        /**
         * Sets the minimum distance for scanning on the z-axis and returns self
         *
         * @param blocks Minimum amount of blocks to scan after
         * @return self
         */
        override fun afterZ(blocks: Int): BlockScannerTypesStage {
            zMinDistance = blocks
            return this
        }

        /**
         * Sets the maximum distance for scanning on all z-axis and returns self
         *
         * @param blocks Maximum amount of blocks to scan within
         * @return self
         */
        override fun withinZ(blocks: Int): BlockScannerTypesStage {
            zMaxDistance = blocks
            return this
        }

        /**
         * Creates a new scanner and copies previous properties and sets a new predicate to test blocks
         *
         * @param predicate Predicate to use
         * @return new scanner with the predicate
         */
        fun where(predicate: Predicate<Block>) = BlockScannerTypesWhereStage(this, predicate)
    }

    /**
     * Additional predicate is added for testing blocks to scan
     *
     * @property test Predicate to test against blocks to scan
     * @constructor Creates a new scanner with given parameters
     */
    class BlockScannerTypesWhereStage(scanner: BlockScannerTypesStage, var test:Predicate<Block>) :
        BlockScannerTypesStage(scanner) {

        /**
         * Overridden again so chaining on the where stage keeps the predicate methods available.
         */
        override fun forType(type: Material): BlockScannerTypesWhereStage {
            types += type
            return this
        }

        override fun forMany(vararg type: Material): BlockScannerTypesWhereStage {
            types += type
            return this
        }

        override fun matches(b: Block): Boolean {
            // The predicate is only tested on blocks whose type is already in the set.
            return super.matches(b) && test.test(b)
        }

        override fun after(blocks: Int): BlockScannerTypesWhereStage {
            xMinDistance = blocks
            yMinDistance = blocks
            zMinDistance = blocks
            return this
        }

        override fun within(blocks: Int): BlockScannerTypesWhereStage {
            xMaxDistance = blocks
            yMaxDistance = blocks
            zMaxDistance = blocks
            return this
        }

        override fun afterX(blocks: Int): BlockScannerTypesWhereStage {
            xMinDistance = blocks
            return this
        }

        override fun withinX(blocks: Int): BlockScannerTypesWhereStage {
            xMaxDistance = blocks
            return this
        }

        override fun afterY(blocks: Int): BlockScannerTypesWhereStage {
            yMinDistance = blocks
            return this
        }

        override fun withinY(blocks: Int): BlockScannerTypesWhereStage {
            yMaxDistance = blocks
            return this
        }

        override fun afterZ(blocks: Int): BlockScannerTypesWhereStage {
            zMinDistance = blocks
            return this
        }

        override fun withinZ(blocks: Int): BlockScannerTypesWhereStage {
            zMaxDistance = blocks
            return this
        }

        /**
         * Adds a new predicate to the current list with AND logic
         *
         * @param predicate New predicate to add
         * @return self with new predicate
         */
        fun and(predicate: Predicate<Block>) = apply { test = test.and(predicate) }

        /**
         * Adds a new predicate to the current list with OR logic
         *
         * @param predicate New predicate to add
         * @return self with new predicate
         */
        fun or(predicate: Predicate<Block>) = apply { test = test.or(predicate) }

    }
}
