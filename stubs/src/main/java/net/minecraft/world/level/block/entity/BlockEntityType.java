// Stand-in for Minecraft 1.20.1's BlockEntityType: only the members this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.block.Block;

public class BlockEntityType<T extends BlockEntity> {
    public static class Builder {
        public static BlockEntityType.Builder m_155273_(BlockEntityType.BlockEntitySupplier arg0, Block[] arg1) { return null; }
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
    }
}
