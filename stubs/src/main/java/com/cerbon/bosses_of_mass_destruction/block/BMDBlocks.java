// Stand-in for Bosses of Mass Destruction's BMDBlocks: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Each entry holds one block of its own; nothing is registered. */
public class BMDBlocks {
    public static final Supplier<Block> VOID_BLOSSOM = block();
    public static final Supplier<Block> VINE_WALL = block();

    private static Supplier<Block> block() {
        Block block = new Block(BlockBehaviour.Properties.m_284310_());
        return () -> block;
    }
}
