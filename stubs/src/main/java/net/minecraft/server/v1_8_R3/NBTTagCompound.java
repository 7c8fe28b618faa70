// Stand-in for NMS v1_8_R3 NBTTagCompound: named tags, over an adventure-nbt compound.
package net.minecraft.server.v1_8_R3;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class NBTTagCompound {
    private final CompoundBinaryTag tag;

    public NBTTagCompound(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public boolean hasKey(String key) {
        return tag.get(key) != null;
    }

    public short getShort(String key) {
        return tag.getShort(key);
    }

    public int getInt(String key) {
        return tag.getInt(key);
    }

    public String getString(String key) {
        return tag.getString(key);
    }

    public byte[] getByteArray(String key) {
        return tag.getByteArray(key);
    }

    /** The list under key when its elements have that type id (10 is compound), else an empty list. */
    public NBTTagList getList(String key, int type) {
        ListBinaryTag list = tag.getList(key);
        return list.elementType().id() == type ? new NBTTagList(list) : new NBTTagList();
    }
}
