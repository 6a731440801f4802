// Stand-in for Minecraft 1.20.1's DimensionDataStorage: only the members this mod calls.
package net.minecraft.world.level.storage;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    public SavedData m_164861_(Function arg0, Supplier arg1, String arg2) { return null; }
}
