// Stand-in for Minecraft 1.20.1's LightningRodBlock: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LightningRodBlock extends Block {
    public static final BooleanProperty f_153703_ = BooleanProperty.create("powered");

    public LightningRodBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only powered is added; Minecraft's rod also has facing and waterlogged.
        builder.m_61104_(f_153703_);
    }
}
