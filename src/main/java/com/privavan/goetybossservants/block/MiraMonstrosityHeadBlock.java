/*
 * Provides a rotatable head block whose block entity carries owner, name and variant data, and
 * which can summon a servant from a block structure. Placing copies that data from the item stack
 * into the block entity, then on the server checks a 7-wide, 5-tall pattern around the head. On a
 * match every cell of the pattern is cleared and a MiraMonstrosityServant with the stack's owner,
 * variant and name is added at the pattern's centre. Breaking outside instant-build mode, or
 * picking the block while sneaking, turns the block entity's data back into an item through
 * toItem.
 */
package com.privavan.goetybossservants.block;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.privavan.goetybossservants.entity.MiraMonstrosityServant;
import com.privavan.goetybossservants.item.MiraMonstrosityHeadItem;
import com.privavan.goetybossservants.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.pattern.BlockPatternBuilder;
import net.minecraft.world.level.block.state.predicate.BlockStatePredicate;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class MiraMonstrosityHeadBlock extends BaseEntityBlock {

    /**
     * Holds values 0 to 15, as the placement mask and the 16-step rotate and mirror calls show.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;

    /**
     * Built on first use and cached per block instance, so the Goety block lookups run at match
     * time rather than in the constructor.
     */
    @Nullable
    private BlockPattern revivePattern;

    public MiraMonstrosityHeadBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(1.0F)
                .m_280658_(NoteBlockInstrument.CUSTOM_HEAD)
                .m_278166_(PushReaction.DESTROY)
                .m_60955_()
                .m_222994_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ROTATION, 0));
    }

    @NotNull
    @Override
    public RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @NotNull
    @Override
    public VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos,
            @NotNull CollisionContext context) {
        return Shapes.m_83144_();
    }

    @NotNull
    @Override
    public VoxelShape m_7952_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing angle is mapped to one of 16 steps, rounded to nearest and wrapped by the
        // mask: 90 degrees gives floor(4.5) = 4, while -22.5 gives floor(-0.5) = -1, and -1 & 15 =
        // 15.
        return this.m_49966_().m_61124_(ROTATION,
                Mth.m_14107_((context.m_7074_() * 16.0F / 360.0F) + 0.5) & 15);
    }

    @NotNull
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(ROTATION, rotation.m_55949_(state.m_61143_(ROTATION), 16));
    }

    @NotNull
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(ROTATION, mirror.m_54843_(state.m_61143_(ROTATION), 16));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ROTATION);
    }

    @Override
    public boolean m_7357_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos,
            @NotNull PathComputationType type) {
        return false;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new MiraMonstrosityHeadBlockEntity(pos, state);
    }

    /**
     * A null or different block entity yields a plain head item; owner, owner name and a non-empty
     * custom name are copied only when set, while the variant is always written.
     */
    private static ItemStack toItem(@Nullable BlockEntity blockEntity) {
        ItemStack stack = new ItemStack(ModRegistry.MIRA_MONSTROSITY_HEAD_ITEM.get());
        if (blockEntity instanceof MiraMonstrosityHeadBlockEntity head) {
            if (head.getOwnerId() != null) {
                stack.m_41784_().m_128362_("owner", head.getOwnerId());
            }
            if (head.getOwnerName() != null) {
                stack.m_41784_().m_128359_("owner_name", head.getOwnerName());
            }
            if (head.getCustomName() != null && !head.getCustomName().isEmpty()) {
                MiraMonstrosityHeadItem.setCustomName(stack, head.getCustomName());
            }
            MiraMonstrosityHeadItem.setVariant(stack, head.getVariant());
        }
        return stack;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target,
            BlockGetter level, BlockPos pos, Player player) {
        // Only a sneaking player gets the data-carrying copy; otherwise the pick is a plain stack
        // of this block.
        return player.m_6047_() ? toItem(level.m_7702_(pos)) : new ItemStack(this);
    }

    @Override
    public void m_6240_(@NotNull Level level, @NotNull Player player, @NotNull BlockPos pos,
            @NotNull BlockState state, @Nullable BlockEntity blockEntity,
            @NotNull ItemStack tool) {
        // The drop is built from the block entity passed in rather than looked up in the level;
        // players with instant build get no drop.
        if (!player.m_150110_().f_35937_) {
            m_49840_(level, pos, toItem(blockEntity));
        }
        super.m_6240_(level, player, pos, state, blockEntity, tool);
    }

    @Override
    public void m_6402_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state,
            @Nullable LivingEntity placer,
            @NotNull ItemStack stack) {
        // Data is copied before the structure check, so the block keeps it when no servant spawns;
        // when one does, the head is cleared along with the rest of the pattern.
        super.m_6402_(level, pos, state, placer, stack);
        if (level.m_7702_(pos) instanceof MiraMonstrosityHeadBlockEntity head) {
            head.setOwnerId(MiraMonstrosityHeadItem.getOwnerID(stack));
            if (stack.m_41783_() != null && stack.m_41783_().m_128441_("owner_name")) {
                head.setOwnerName(stack.m_41783_().m_128461_("owner_name"));
            }
            head.setCustomName(MiraMonstrosityHeadItem.getCustomName(stack));
            head.setVariant(MiraMonstrosityHeadItem.getVariant(stack));
        }
        if (!level.f_46443_) {
            trySpawnServant(placer, level, pos, stack);
        }
    }

    private BlockPattern getOrCreateRevivePattern() {
        if (this.revivePattern == null) {
            this.revivePattern = BlockPatternBuilder.m_61243_()
                    .m_61247_("~~~^~~~", "D#####D", "###H###", "~#####~", "~##D##~")
                    .m_61244_('^', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(this)))
                    .m_61244_('#', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(Blocks.f_50288_)))
                    .m_61244_('H', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(ModBlocks.REINFORCED_REDSTONE_BLOCK.get())))
                    .m_61244_('D', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(ModBlocks.DIAMOND_MOLD_BLOCK.get())))
                    .m_61244_('~', block -> block.m_61168_().m_60795_())
                    .m_61249_();
        }
        return this.revivePattern;
    }

    private void trySpawnServant(@Nullable LivingEntity placer, Level level,
            BlockPos pos, ItemStack stack) {
        BlockPattern pattern = getOrCreateRevivePattern();
        BlockPattern.BlockPatternMatch match = pattern.m_61184_(level, pos);
        // Without a match nothing in the level changes and the stack's data stays on the placed
        // block.
        if (match == null) {
            return;
        }
        MiraMonstrosityServant monstrosity = ModRegistry.MIRA_MONSTROSITY.get().m_20615_(level);
        // If the entity type yields no instance, the structure is left intact.
        if (monstrosity == null) {
            return;
        }

        // Every cell of the matched 7 by 5 grid, air cells included, is replaced and a level event
        // is fired with its old state before the servant is added.
        for (int i = 0; i < pattern.m_61203_(); ++i) {
            for (int j = 0; j < pattern.m_61202_(); ++j) {
                var block = match.m_61229_(i, j, 0);
                level.m_7731_(block.m_61176_(), Blocks.f_50016_.m_49966_(), 2);
                level.m_46796_(2001, block.m_61176_(), Block.m_49956_(block.m_61168_()));
            }
        }

        // Cell (3, 2) is the H position: column 3 of ###H### in row 2.
        BlockPos spawnPos = match.m_61229_(3, 2, 0).m_61176_();
        // An owner id stored on the item takes precedence over the placer; with neither, no owner
        // is set here.
        if (MiraMonstrosityHeadItem.getOwnerID(stack) != null) {
            monstrosity.setOwnerId(MiraMonstrosityHeadItem.getOwnerID(stack));
        } else if (placer != null) {
            monstrosity.servant().setTrueOwner(placer);
        }

        monstrosity.setVariant(MiraMonstrosityHeadItem.getVariant(stack));

        String name = MiraMonstrosityHeadItem.getCustomName(stack);
        if (name != null) {
            monstrosity.m_6593_(Component.m_237113_(name));
        }

        // Centred on the block and lifted 0.05 above its floor, with zero yaw and pitch.
        monstrosity.m_7678_(spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_() + 0.05D,
                spawnPos.m_123343_() + 0.5D, 0.0F, 0.0F);
        if (level instanceof ServerLevel serverLevel) {
            // Spawn finalisation uses the difficulty at the head's position, not at the spawn
            // cell.
            monstrosity.m_6518_(serverLevel, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
        }
        monstrosity.setWandering(false);
        monstrosity.setStaying(false);
        level.m_7967_(monstrosity);

        // A second pass over the same cells runs only after the servant is in the level, so the
        // neighbour updates for the cleared grid come last.
        for (int i = 0; i < pattern.m_61203_(); ++i) {
            for (int j = 0; j < pattern.m_61202_(); ++j) {
                level.m_6289_(match.m_61229_(i, j, 0).m_61176_(), Blocks.f_50016_);
            }
        }
    }
}
