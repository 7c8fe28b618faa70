package net.veldetia.api.util.bukkit

import java.util.EnumMap
import kotlin.math.roundToInt
import org.bukkit.block.BlockFace

/**
 * Utils for objects that have angles
 */
object AngleUtils {

    private val RADIAL = arrayOf(
        BlockFace.SOUTH,
        BlockFace.SOUTH_WEST,
        BlockFace.WEST,
        BlockFace.NORTH_WEST,
        BlockFace.NORTH,
        BlockFace.NORTH_EAST,
        BlockFace.EAST,
        BlockFace.SOUTH_EAST
    )
    private val NOTCHES: MutableMap<BlockFace, Int> = EnumMap(BlockFace::class.java)


    /**
     * Turns a flat yaw rotation to a cardinal direction
     *
     * @param yaw flat yaw
     * @return Block face that matches the yaw
     */
    @JvmStatic
    fun yawToFace(yaw: Float): BlockFace {
        // Dividing by 45 gives the nearest of eight octants, and masking with 7 wraps negatives
        // too: yaw -90 gives -2, and -2 and 7 gives 6, which is EAST.
        return RADIAL[(yaw / 45).roundToInt() and 0x7]
    }

    /**
     * Converts a block face to a wrapped yaw rotation
     *
     * @param face BlockFace to convert
     * @return Yaw that matches the BlockFace
     */
    @JvmStatic
    fun faceToYaw(face: BlockFace): Int {
        // A face outside RADIAL, such as UP or a sixteen-point face, falls back to index 0, so it
        // yields 0 just as SOUTH does.
        return wrapAngle(45 * NOTCHES.getOrDefault(face, 0))
    }

    /**
     * Wraps the given Yaw Angle according to Minecraft's Wrapping System
     *
     * @param angle Yaw-Angle to wrap
     * @return Wrapped Angle
     */
    @JvmStatic
    fun wrapAngle(angle: Float): Int {
        return wrapAngle(angle.toInt())
    }

    /**
     * Wraps the given Yaw Angle according to Minecraft's Wrapping System
     *
     * @param angle Yaw-Angle to wrap
     * @return Wrapped Angle
     */
    @JvmStatic
    fun wrapAngle(angle: Int): Int {
        var angle = angle
        // Kotlin's remainder keeps the sign of the dividend, so -450 becomes -90 here and needs
        // the next step to be made non-negative.
        angle %= 360
        angle = (angle + 360) % 360
        // Brings the 0..359 range into -179..180; 180 itself stays positive, so 270 becomes -90
        // but 180 stays 180.
        while (angle > 180) {
            angle -= 360
        }
        return angle
    }

    /**
     * Converts a given yaw to byte value
     *
     * @param yaw Yaw to turn to byte
     * @return Byted yaw
     */
    @JvmStatic
    fun yawToBytes(yaw: Float): Byte {
        // One full turn maps to 256 steps, so 90 degrees gives 64 and 270 gives 192, which wraps
        // to -64 as a signed byte.
        return (yaw.toDouble() * 256.0f / 360.0f).toInt().toByte()
    }

    /**
     * Converts a byte saved BlockFace
     *
     * @param rotation Bytable BlockFace
     * @return new BlockFace from the byte value
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getBlockFace(rotation: Byte): BlockFace =
        when (rotation) {
            // Sixteen steps of 22.5 degrees clockwise from north; any value outside 0..15 throws
            // AssertionError instead of returning a face.
            0.toByte() -> BlockFace.NORTH
            1.toByte() -> BlockFace.NORTH_NORTH_EAST
            2.toByte() -> BlockFace.NORTH_EAST
            3.toByte() -> BlockFace.EAST_NORTH_EAST
            4.toByte() -> BlockFace.EAST
            5.toByte() -> BlockFace.EAST_SOUTH_EAST
            6.toByte() -> BlockFace.SOUTH_EAST
            7.toByte() -> BlockFace.SOUTH_SOUTH_EAST
            8.toByte() -> BlockFace.SOUTH
            9.toByte() -> BlockFace.SOUTH_SOUTH_WEST
            10.toByte() -> BlockFace.SOUTH_WEST
            11.toByte() -> BlockFace.WEST_SOUTH_WEST
            12.toByte() -> BlockFace.WEST
            13.toByte() -> BlockFace.WEST_NORTH_WEST
            14.toByte() -> BlockFace.NORTH_WEST
            15.toByte() -> BlockFace.NORTH_NORTH_WEST
            else -> throw AssertionError(rotation)
        }

    /**
     * Runs after RADIAL and NOTCHES are set up, because property initializers run first in
     * declaration order; it fills NOTCHES with each face's index.
     */
    init {
        for (i in RADIAL.indices) {
            NOTCHES[RADIAL[i]] = i
        }
    }
}
