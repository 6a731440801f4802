// Stand-in for Minecraft 1.20.1's SavedData: only the members this mod calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Marks the data for saving; the stand-in does not write levels to disk. */
    public void m_77762_() {
    }
}
