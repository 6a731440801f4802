// Stand-in for Minecraft 1.20.1's SculkSensorBlock: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SculkSensorPhase;

public class SculkSensorBlock extends BaseEntityBlock {
    public static final EnumProperty<SculkSensorPhase> f_154386_ = EnumProperty.create("sculk_sensor_phase", SculkSensorPhase.class);

    public SculkSensorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_154386_);
    }

    /** The stand-in keeps no sensor state in a block entity. */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return null;
    }
}
