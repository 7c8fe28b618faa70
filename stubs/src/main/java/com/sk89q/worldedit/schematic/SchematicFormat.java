// Stand-in for WorldEdit 6's com.sk89q.worldedit.schematic.SchematicFormat: MCEdit schematics (gzipped NBT, through
// adventure-nbt) loaded into and saved from clipboards.
package com.sk89q.worldedit.schematic;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class SchematicFormat {
    public static final SchematicFormat MCEDIT = new SchematicFormat();

    /** Blocks lie y first, then z, then x: index = (y * length + z) * width + x. */
    public CuboidClipboard load(File file) throws IOException {
        CompoundBinaryTag tag;
        try (InputStream in = new FileInputStream(file)) {
            tag = BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP);
        }
        int width = tag.getShort("Width"), height = tag.getShort("Height"), length = tag.getShort("Length");
        byte[] blocks = tag.getByteArray("Blocks"), data = tag.getByteArray("Data");
        CuboidClipboard clipboard = new CuboidClipboard(new Vector(width, height, length),
                new Vector(tag.getInt("WEOriginX"), tag.getInt("WEOriginY"), tag.getInt("WEOriginZ")));
        clipboard.setOffset(new Vector(tag.getInt("WEOffsetX"), tag.getInt("WEOffsetY"), tag.getInt("WEOffsetZ")));
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    int index = (y * length + z) * width + x;
                    // AddBlocks and TileEntities are ignored, and Materials is not checked;
                    // WorldEdit's MCEdit loader adds the high bits of ids over 255 and restores
                    // tile-entity data such as sign text.
                    clipboard.setBlock(new Vector(x, y, z), new BaseBlock(blocks[index] & 0xFF, data[index]));
                }
            }
        }
        return clipboard;
    }

    public void save(CuboidClipboard clipboard, File file) throws IOException {
        Vector size = clipboard.getSize();
        int width = size.getBlockX(), height = size.getBlockY(), length = size.getBlockZ();
        byte[] blocks = new byte[width * height * length], data = new byte[blocks.length];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    BaseBlock block = clipboard.getPoint(new Vector(x, y, z));
                    blocks[(y * length + z) * width + x] = (byte) block.getId();
                    data[(y * length + z) * width + x] = (byte) block.getData();
                }
            }
        }
        // No AddBlocks is written, so an id over 255 loses its high bits in the byte cast above,
        // and Entities and TileEntities stay empty; WorldEdit writes all three.
        CompoundBinaryTag tag = CompoundBinaryTag.builder().putShort("Width", (short) width).putShort("Height", (short) height)
                .putShort("Length", (short) length).putString("Materials", "Alpha").putByteArray("Blocks", blocks)
                .putByteArray("Data", data).put("Entities", ListBinaryTag.empty()).put("TileEntities", ListBinaryTag.empty())
                .putInt("WEOriginX", clipboard.getOrigin().getBlockX()).putInt("WEOriginY", clipboard.getOrigin().getBlockY())
                .putInt("WEOriginZ", clipboard.getOrigin().getBlockZ()).putInt("WEOffsetX", clipboard.getOffset().getBlockX())
                .putInt("WEOffsetY", clipboard.getOffset().getBlockY()).putInt("WEOffsetZ", clipboard.getOffset().getBlockZ()).build();
        try (OutputStream out = new FileOutputStream(file)) {
            BinaryTagIO.writer().writeNamed(Map.entry("Schematic", tag), out, BinaryTagIO.Compression.GZIP);
        }
    }
}
