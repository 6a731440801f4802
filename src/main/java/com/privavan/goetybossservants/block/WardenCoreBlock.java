package com.privavan.goetybossservants.block;

import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * A half-height, light-emitting core block with a heartbeat. The beat's phase is
 * offset per block position, so a row of cores doesn't throb in unison. On the
 * client each beat plays a heartbeat sound; {@link #heartbeat} gives the pulse
 * strength for a moment in time.
 */
public class WardenCoreBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * The shape is the bottom half of a block: 16 wide and 8 high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 8, 16);

    /** Game ticks in one cycle of the pulse. */
    public static final int BEAT = 40;
    /** How many of those ticks a beat takes to fade back to rest. */
    private static final int FADE = 10;

    public WardenCoreBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283772_)
                .m_60978_(3.0F)
                .m_60918_(SoundType.f_222472_)
                .m_60953_(state -> 6));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * Strength of the pulse for a block at {@code pos}: 1 at the beat, falling
     * to 0 over {@link #FADE} ticks, then resting until the next beat.
     */
    public static float heartbeat(BlockPos pos, long gameTime, float partialTick) {
        // floorMod keeps the phase in 0..39. With FADE 10, a phase of 3 plus a partial tick of 0.5
        // gives 1 - 3.5/10 = 0.65. From 10 ticks on, the result stays 0.
        float sinceBeat = Math.floorMod(gameTime + offset(pos), BEAT) + partialTick;
        return Math.max(0.0F, 1.0F - sinceBeat / FADE);
    }

    /** Gives nearby blocks different beats rather than all throbbing at once. */
    private static int offset(BlockPos pos) {
        // hashCode can be negative, but floorMod still maps it into 0..39; for example, -5 becomes
        // 35. Positions whose hashes match mod 40 beat together.
        return Math.floorMod(pos.hashCode(), BEAT);
    }

    /** Plays the heartbeat sound once per beat, one tick ahead of the pulse peak. */
    private static void clientTick(Level level, BlockPos pos, BlockState state, WardenCoreBlockEntity blockEntity) {
        // The +1 makes this fire on the tick where the phase is 39, so the sound starts just
        // before heartbeat() returns to 1.
        if (Math.floorMod(level.m_46467_() + 1 + offset(pos), BEAT) == 0) {
            // The sound is centred on the block, at half its 8-pixel height.
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.25, pos.m_123343_() + 0.5, SoundEvents.f_215762_, SoundSource.BLOCKS, 0.6F, 1.0F, false);
        }
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // Only the client ticks. The server returns no ticker.
        return !level.f_46443_ ? null : WardenCoreBlock.m_152132_(type, ModRegistry.WARDEN_CORE_BE.get(), WardenCoreBlock::clientTick);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new WardenCoreBlockEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public @NotNull VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7923_(@NotNull BlockState state) {
        // This lets light occlusion follow the half-height shape instead of a full cube.
        return true;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The core faces the player's horizontal direction.
        return m_49966_().m_61124_(FACING, context.m_8125_());
    }

    @Override
    public @NotNull BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public @NotNull BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation that the mirror implies for the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public void m_5871_(@NotNull ItemStack stack, @Nullable BlockGetter world, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_5871_(stack, world, tooltip, flag);
        // The info line names the sculk material.
        tooltip.add(Component.m_237110_("block.goetybossservants.warden_core.info", MonstrosityMaterial.SCULK.typeName()).m_130940_(ChatFormatting.GRAY));
    }
}
