// Stand-in for Minecraft 1.20.1's NbtUtils: only the members this mod calls.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
    public static CompoundTag m_129224_(BlockPos arg0) { return null; }

    public static CompoundTag m_129202_(BlockState arg0) { return null; }

    public static BlockPos m_129239_(CompoundTag arg0) { return null; }

    public static BlockState m_247651_(HolderGetter arg0, CompoundTag arg1) { return null; }
}
