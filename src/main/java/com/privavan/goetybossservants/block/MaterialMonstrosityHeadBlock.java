/*
 * Defines a two-block-tall head that keeps its owner, name and material in a block entity on the
 * lower half, and can summon a MaterialMonstrosity. The placement-state check first reserves the
 * space above. The placed-by callback then copies the item's data into the block entity and, on
 * the server, tries to match the revive pattern. A match clears the pattern (head included) and
 * spawns the servant; otherwise the upper half is set. The halves keep each other alive through
 * the vertical neighbour update, and breaking either half drops an item rebuilt from the lower
 * half's block entity unless the player builds instantly.
 */
package com.privavan.goetybossservants.block;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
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
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * The monstrosity's material head block, two blocks tall. The lower half carries
 * the {@link MaterialMonstrosityHeadBlockEntity} and is rendered by it, the upper
 * half is invisible. Placing it on top of the revive pattern for its material
 * (see {@link #revivePatterns}) clears the pattern and spawns the monstrosity.
 */
public class MaterialMonstrosityHeadBlock extends BaseEntityBlock {
    /**
     * Sixteen facing steps, 0 to 15, each 22.5 degrees of yaw; set at placement and remapped by
     * rotate and mirror.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;
    /**
     * Which half a state is; only the lower half gets a block entity and is drawn, and the two
     * halves check each other in the neighbour update.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * One compiled revive pattern per material, built on first use by revivePattern and reused
     * after that.
     */
    @Nullable
    private final Map<MonstrosityMaterial, BlockPattern> revivePatterns = new EnumMap<>(MonstrosityMaterial.class);

    /**
     * Pistons destroy the head rather than push it, and every new state starts at facing step 0 as
     * the lower half.
     */
    public MaterialMonstrosityHeadBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(1.0f)
                .m_280658_(NoteBlockInstrument.CUSTOM_HEAD)
                .m_278166_(PushReaction.DESTROY)
                .m_222994_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ROTATION, 0).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    @NotNull
    public RenderShape m_7514_(@NotNull BlockState state) {
        // The lower half is drawn by its block entity's renderer and the upper half draws nothing,
        // so the head shows as one model spanning both blocks.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.INVISIBLE;
    }

    @Override
    @NotNull
    public VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level,
                              @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // Both halves use a full cube as their shape, so the head fills its whole two-block space.
        return Shapes.m_83144_();
    }

    @Override
    @NotNull
    public VoxelShape m_7952_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // An empty occlusion shape lets neighbouring faces keep rendering, since the block-entity
        // model does not fill the cube.
        return Shapes.m_83040_();
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Placement needs the block above to lie below the level's maximum build height and to be
        // replaceable; otherwise null cancels placement.
        BlockPos blockpos = pContext.m_8083_().m_7494_();
        if (blockpos.m_123342_() < pContext.m_43725_().m_151558_() && pContext.m_43725_().m_8055_(blockpos).m_60629_(pContext)) {
            // Yaw is turned into one of 16 steps with rounding: yaw 90 gives 90*16/360+0.5 = 4.5,
            // which floors to 4, and yaw -90 gives -3.5, which floors to -4 and maps to 12 through
            // & 0xF.
            return this.m_49966_().m_61124_(ROTATION, Mth.m_14107_(pContext.m_7074_() * 16.0f / 360.0f + 0.5) & 0xF);
        }
        return null;
    }

    @Override
    @NotNull
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        // Rotation and mirroring act on the step value with a range of 16, matching ROTATION's
        // values.
        return pState.m_61124_(ROTATION, pRotation.m_55949_(pState.m_61143_(ROTATION), 16));
    }

    @Override
    @NotNull
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_61124_(ROTATION, pMirror.m_54843_(pState.m_61143_(ROTATION), 16));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(ROTATION, HALF);
    }

    @Override
    public boolean m_7357_(@NotNull BlockState pState, @NotNull BlockGetter pLevel,
                           @NotNull BlockPos pPos, @NotNull PathComputationType pType) {
        // Mobs never plan paths through the head, whatever the path type.
        return false;
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        // The lower half uses the default rule; the upper half survives only while this block sits
        // directly below it.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER
                ? super.m_7898_(state, level, pos)
                : level.m_8055_(pos.m_7495_()).m_60713_(this);
    }

    @Override
    @NotNull
    public BlockState m_7417_(@NotNull BlockState state, @NotNull Direction direction, @NotNull BlockState neighbour,
                              @NotNull LevelAccessor level, @NotNull BlockPos pos, @NotNull BlockPos neighbourPos) {
        DoubleBlockHalf doubleblockhalf = state.m_61143_(HALF);
        // Only an update from the partner's side is handled here, UP for the lower half and DOWN
        // for the upper half. The test reads (half is LOWER) != (direction is UP), so exactly
        // those two cases skip the default handling.
        if (direction.m_122434_() != Direction.Axis.Y || doubleblockhalf == DoubleBlockHalf.LOWER != (direction == Direction.UP)) {
            return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
        }
        // If the partner position no longer holds this block with the opposite half, this half
        // turns into air, so losing one half removes the other.
        return neighbour.m_60713_(this) && neighbour.m_61143_(HALF) != doubleblockhalf
                ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Only the lower half owns a block entity, which is why lookups from the upper half go
        // through lower().
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new MaterialMonstrosityHeadBlockEntity(pos, state) : null;
    }

    /**
     * Maps either half's position to the lower half, where the block entity lives.
     */
    private static BlockPos lower(BlockState state, BlockPos pos) {
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
    }

    /**
     * Builds the head item and copies into it the owner id, owner name, a non-empty custom name
     * and the material. With no matching block entity the result is a bare item.
     */
    private static ItemStack toItem(@Nullable BlockEntity entity) {
        ItemStack stack = new ItemStack(ModRegistry.MATERIAL_MONSTROSITY_HEAD_ITEM.get());
        if (entity instanceof MaterialMonstrosityHeadBlockEntity head) {
            if (head.getOwnerId() != null) stack.m_41784_().m_128362_("owner", head.getOwnerId());
            if (head.getOwnerName() != null) stack.m_41784_().m_128359_("owner_name", head.getOwnerName());
            if (head.getCustomName() != null && !head.getCustomName().isEmpty()) {
                MaterialMonstrosityHeadItem.setCustomName(stack, head.getCustomName());
            }
            MaterialMonstrosityHeadItem.setMaterial(stack, head.getMaterial());
        }
        return stack;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
        BlockEntity entity = level.m_7702_(lower(state, pos));
        // A crouching pick gives the full copy with owner data, and a normal pick gives only the
        // material's head. If the block entity is missing, the pick falls back to this block's
        // plain item.
        if (player.m_6047_()) return toItem(entity);
        return entity instanceof MaterialMonstrosityHeadBlockEntity head
                ? MaterialMonstrosityHeadItem.create(head.getMaterial()) : new ItemStack(this);
    }

    @Override
    public void m_5707_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        // Breaking the upper half on the server removes the lower half here, because the lower
        // half holds the block entity the drop is built from.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos below = pos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                if (!player.m_150110_().f_35937_) {
                    // The drop is read from the block entity before the lower half is set to air
                    // on the next step.
                    m_49840_(level, below, toItem(level.m_7702_(below)));
                }
                // Flags 35 are 3 plus 32, and 32 suppresses the removed block's own drops, so the
                // item dropped above is its only drop.
                level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
                // Event 2001 plays the break particles and sound for the lower half's state.
                level.m_5898_(player, 2001, below, Block.m_49956_(belowState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6240_(@NotNull Level level, @NotNull Player player, @NotNull BlockPos pos,
                        @NotNull BlockState state, @Nullable BlockEntity entity, @NotNull ItemStack tool) {
        // Only the lower half drops here; breaking the upper half drops through the lower half in
        // the will-destroy callback.
        if (!player.m_150110_().f_35937_ && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            m_49840_(level, pos, toItem(entity));
        }
        super.m_6240_(level, player, pos, state, entity, tool);
    }

    @Override
    public void m_6402_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state,
                        @Nullable LivingEntity placer, @NotNull ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Item data is copied into the new block entity before the spawn attempt, so a failed
        // attempt leaves a head that drops the same data.
        if (level.m_7702_(pos) instanceof MaterialMonstrosityHeadBlockEntity head) {
            head.setOwnerId(MaterialMonstrosityHeadItem.getOwnerID(stack));
            if (stack.m_41783_() != null && stack.m_41783_().m_128441_("owner_name")) {
                head.setOwnerName(stack.m_41783_().m_128461_("owner_name"));
            }
            head.setCustomName(MaterialMonstrosityHeadItem.getCustomName(stack));
            head.setMaterial(MaterialMonstrosityHeadItem.getMaterial(stack));
        }
        // A successful spawn has already cleared this head along with the pattern, so the upper
        // half is set only when no servant spawned.
        if (!level.f_46443_ && !trySpawnServant(placer, level, pos, stack)) {
            level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
        }
    }

    private BlockPattern revivePattern(MonstrosityMaterial material) {
        // Five rows of seven columns. '^' is this head at top centre, '#' any block the material's
        // isFill accepts, and 'H' the reinforced redstone block two rows below the head. 'D' marks
        // diamond mold blocks at both ends of the second row and the centre of the bottom row, and
        // '~' cells must be air.
        return revivePatterns.computeIfAbsent(material, key -> BlockPatternBuilder.m_61243_()
                .m_61247_("~~~^~~~", "D#####D", "###H###", "~#####~", "~##D##~")
                .m_61244_('^', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(this)))
                .m_61244_('#', BlockInWorld.m_61169_(key::isFill))
                .m_61244_('H', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(ModBlocks.REINFORCED_REDSTONE_BLOCK.get())))
                .m_61244_('D', BlockInWorld.m_61169_(BlockStatePredicate.m_61287_(ModBlocks.DIAMOND_MOLD_BLOCK.get())))
                .m_61244_('~', blockInWorld -> blockInWorld.m_61168_().m_60795_())
                .m_61249_());
    }

    private boolean trySpawnServant(@Nullable LivingEntity placer, Level level, BlockPos pos, ItemStack stack) {
        BlockPattern pattern = revivePattern(MaterialMonstrosityHeadItem.getMaterial(stack));
        // The search is anchored at the head's position, which the '^' cell has to match.
        BlockPattern.BlockPatternMatch match = pattern.m_61184_(level, pos);
        if (match == null) return false;

        MaterialMonstrosity servant = MaterialMonstrosity.create(level, MaterialMonstrosityHeadItem.getMaterial(stack));
        // If the entity cannot be created, the pattern is left untouched and the caller places the
        // upper half.
        if (servant == null) return false;

        // Clears the matched cells with flag 2, which sends them to clients without neighbour
        // updates, and plays each block's break effect. The neighbour updates follow in the last
        // loop, after the servant is added.
        for (int i = 0; i < pattern.m_61203_(); ++i) {
            for (int j = 0; j < pattern.m_61202_(); ++j) {
                BlockInWorld block = match.m_61229_(i, j, 0);
                level.m_7731_(block.m_61176_(), Blocks.f_50016_.m_49966_(), 2);
                level.m_46796_(2001, block.m_61176_(), Block.m_49956_(block.m_61168_()));
            }
        }

        // This is the middle column, third row from the top of the pattern: the 'H'.
        BlockPos spawnPos = match.m_61229_(3, 2, 0).m_61176_();
        // An owner id stored on the item wins; the placing entity becomes the owner only when
        // there is none.
        if (MaterialMonstrosityHeadItem.getOwnerID(stack) != null) {
            servant.setOwnerId(MaterialMonstrosityHeadItem.getOwnerID(stack));
        } else if (placer != null) {
            servant.setTrueOwner(placer);
        }
        String customName = MaterialMonstrosityHeadItem.getCustomName(stack);
        // A stored custom name becomes a literal text component.
        if (customName != null) servant.m_6593_(Component.m_237113_(customName));
        // Stands the servant at the centre of the 'H' cell, 0.05 above its floor, facing yaw 0.
        servant.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.05, spawnPos.m_123343_() + 0.5, 0.0f, 0.0f);
        if (level instanceof ServerLevel serverLevel) {
            // Spawn finalisation runs only on a ServerLevel, with the difficulty at the head's
            // position and no spawn data.
            servant.m_6518_(serverLevel, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
        }
        servant.setWandering(false);
        servant.setStaying(false);
        level.m_7967_(servant);

        // Sends the neighbour updates held back in the first loop for each cleared cell, so
        // surrounding blocks react to the emptied space.
        for (int i = 0; i < pattern.m_61203_(); ++i) {
            for (int j = 0; j < pattern.m_61202_(); ++j) {
                level.m_6289_(match.m_61229_(i, j, 0).m_61176_(), Blocks.f_50016_);
            }
        }
        return true;
    }
}
