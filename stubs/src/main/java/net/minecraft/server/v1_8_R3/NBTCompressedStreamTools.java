// Stand-in for NMS v1_8_R3 NBTCompressedStreamTools: reads gzipped NBT through adventure-nbt.
package net.minecraft.server.v1_8_R3;

import java.io.IOException;
import java.io.InputStream;
import net.kyori.adventure.nbt.BinaryTagIO;

public class NBTCompressedStreamTools {
    public static NBTTagCompound a(InputStream in) throws IOException {
        return new NBTTagCompound(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
