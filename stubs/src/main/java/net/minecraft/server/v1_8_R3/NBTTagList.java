// Stand-in for NMS v1_8_R3 NBTTagList: a list of compounds, over an adventure-nbt list.
package net.minecraft.server.v1_8_R3;

import net.kyori.adventure.nbt.ListBinaryTag;

public class NBTTagList {
    private final ListBinaryTag list;

    public NBTTagList() {
        this(ListBinaryTag.empty());
    }

    NBTTagList(ListBinaryTag list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public NBTTagCompound get(int index) {
        return new NBTTagCompound(list.getCompound(index));
    }
}
