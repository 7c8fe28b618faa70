/*
 * Wraps the WorldEdit API for Bukkit. It reads a player's selection and converts it to a Cuboid,
 * opens edit sessions, loads, pastes and saves MCEdit schematics, and fills regions with air. The
 * schematic methods chain together: paste and readSchematicSize both load through clipboard. save
 * reads the existing file's size before overwriting it, so that file must already exist.
 */
package net.veldetia.api.util.hook

import com.sk89q.worldedit.CuboidClipboard
import com.sk89q.worldedit.EditSession
import com.sk89q.worldedit.IncompleteRegionException
import com.sk89q.worldedit.MaxChangedBlocksException
import com.sk89q.worldedit.Vector
import com.sk89q.worldedit.WorldEdit
import com.sk89q.worldedit.blocks.BaseBlock
import com.sk89q.worldedit.bukkit.BukkitWorld
import com.sk89q.worldedit.regions.CuboidRegion
import com.sk89q.worldedit.regions.Region
import com.sk89q.worldedit.schematic.SchematicFormat
import net.veldetia.api.util.bukkit.cuboid.Cuboid
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.entity.Player
import java.io.File

object WorldEditUtils {

    @JvmStatic
    val schematicsDirectory: File
        get() = File(Bukkit.getPluginManager().getPlugin("WorldEdit").dataFolder, "schematics")

    @JvmStatic
    fun getSelection(player: Player): Region? {
        try {
            // An unfinished selection throws IncompleteRegionException, which is reported here as
            // null rather than as an error.
            return WorldEdit.getInstance().getSession(player.name).getSelection(BukkitWorld(player.world))
        } catch (e: IncompleteRegionException) {
            return null
        }
    }

    @JvmStatic
    fun toCuboid(selection: Region): Cuboid {
        // Throws if the region has no world. Corner block coordinates become doubles; for example,
        // a minimum of (1, 64, -3) gives Location(world, 1.0, 64.0, -3.0).
        val world = selection.world!!
        val bukkitWorld = Bukkit.getWorld(world.name)
        val min = Location(bukkitWorld, selection.minimumPoint.x.toDouble(), selection.minimumPoint.y.toDouble(), selection.minimumPoint.z.toDouble())
        val max = Location(bukkitWorld, selection.maximumPoint.x.toDouble(), selection.maximumPoint.y.toDouble(), selection.maximumPoint.z.toDouble())
        return Cuboid(min, max)
    }

    @JvmStatic
    fun newEditSession(world: World): EditSession {
        val worldEditWorld = BukkitWorld(world)
        // Passing Integer.MAX_VALUE sets the session's block-change cap to the largest int.
        return WorldEdit.getInstance().editSessionFactory.getEditSession(worldEditWorld, Integer.MAX_VALUE)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun clipboard(schematicFile: File): CuboidClipboard {
        val clipboard = SchematicFormat.MCEDIT.load(schematicFile)

        // Resetting the offset to zero places the schematic's corner at the given paste position
        // instead of shifting it by the offset stored in the file.
        clipboard.offset = Vector(0.0, 0.0, 0.0)

        return clipboard
    }

    @JvmStatic
    @Throws(Exception::class)
    fun paste(schematicFile: File, world: World, pasteAt: Vector, noAir: Boolean = false): CuboidClipboard {
        val clipboard = clipboard(schematicFile)

        clipboard.paste(newEditSession(world), Vector(pasteAt.x, pasteAt.y, pasteAt.z), noAir)
        return clipboard
    }

    @JvmStatic
    @Throws(Exception::class)
    fun save(schematicFile: File, saveFrom: Location) {
        // The region size is taken from the file about to be overwritten, starting at saveFrom, so
        // the saved area keeps the old schematic's dimensions.
        val newSchematic = CuboidClipboard(readSchematicSize(schematicFile), Vector(saveFrom.x, saveFrom.y, saveFrom.z))
        val world = saveFrom.world

        newSchematic.copy(newEditSession(world!!))

        SchematicFormat.MCEDIT.save(newSchematic, schematicFile)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun readSchematicSize(schematicFile: File): Vector {
        return clipboard(schematicFile).size
    }

    @JvmStatic
    fun clear(world: World, lower: Vector, upper: Vector) {
        val air = BaseBlock(Material.AIR.id)
        val region = CuboidRegion(BukkitWorld(world), lower, upper)

        try {
            newEditSession(world).setBlocks(region, air)
        } catch (ex: MaxChangedBlocksException) {
            // Rethrown unchecked, so callers need not declare or catch WorldEdit's block-limit
            // exception.
            throw RuntimeException(ex)
        }

    }

    @JvmStatic
    fun clear(world: World, bounds: Cuboid) {
        clear(world, Vector(bounds.lowerX, bounds.lowerY, bounds.lowerZ), Vector(bounds.upperX, bounds.upperY, bounds.upperZ))
    }

}
