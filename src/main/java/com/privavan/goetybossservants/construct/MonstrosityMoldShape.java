/*
 * Describes a layered block structure as fixed lists of positions around a core position, and lets
 * callers verify, build or partly clear it in a Level. Each list entry is combined with the
 * caller's core through m_121955_ before the Level is read with m_8055_ or written with m_46597_,
 * so the same lists serve any placement. checkInner (with checkAll and checkStones) stops at the
 * first position whose state fails its predicate. place writes stones, diamond mold blocks, ring,
 * fill and core in that order, and removeUsedBlocks clears matching ring, fill, center and core
 * positions through breakBlock. The class holds only constant position lists, built once when it
 * is loaded.
 */
package com.privavan.goetybossservants.construct;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class MonstrosityMoldShape {
    /**
     * 73 positions in the y = -1 layer. With the bottom diamond and bottom ring lists they cover
     * that layer without sharing a position; for example, column x = 0 takes stones at z 0, ±2, ±3
     * and ±4, diamonds at ±1 and ±5, and ring at ±6.
     */
    private static final List<BlockPos> BOTTOM_STONE_LOCATIONS = ImmutableList.of(
            new BlockPos(0, -1, 0),
            new BlockPos(0, -1, 2),
            new BlockPos(0, -1, 3),
            new BlockPos(0, -1, 4),
            new BlockPos(0, -1, -2),
            new BlockPos(0, -1, -3),
            new BlockPos(0, -1, -4),
            new BlockPos(1, -1, 1),
            new BlockPos(1, -1, -1),
            new BlockPos(1, -1, 2),
            new BlockPos(1, -1, -2),
            new BlockPos(1, -1, 3),
            new BlockPos(1, -1, -3),
            new BlockPos(1, -1, 5),
            new BlockPos(1, -1, -5),
            new BlockPos(-1, -1, 1),
            new BlockPos(-1, -1, -1),
            new BlockPos(-1, -1, 2),
            new BlockPos(-1, -1, -2),
            new BlockPos(-1, -1, 3),
            new BlockPos(-1, -1, -3),
            new BlockPos(-1, -1, 5),
            new BlockPos(-1, -1, -5),
            new BlockPos(2, -1, 0),
            new BlockPos(2, -1, 1),
            new BlockPos(2, -1, -1),
            new BlockPos(2, -1, 2),
            new BlockPos(2, -1, -2),
            new BlockPos(2, -1, 3),
            new BlockPos(2, -1, -3),
            new BlockPos(2, -1, 4),
            new BlockPos(2, -1, -4),
            new BlockPos(-2, -1, 0),
            new BlockPos(-2, -1, 1),
            new BlockPos(-2, -1, -1),
            new BlockPos(-2, -1, 2),
            new BlockPos(-2, -1, -2),
            new BlockPos(-2, -1, 3),
            new BlockPos(-2, -1, -3),
            new BlockPos(-2, -1, 4),
            new BlockPos(-2, -1, -4),
            new BlockPos(3, -1, 0),
            new BlockPos(3, -1, 1),
            new BlockPos(3, -1, -1),
            new BlockPos(3, -1, 2),
            new BlockPos(3, -1, -2),
            new BlockPos(3, -1, 3),
            new BlockPos(3, -1, -3),
            new BlockPos(3, -1, 4),
            new BlockPos(3, -1, -4),
            new BlockPos(-3, -1, 0),
            new BlockPos(-3, -1, 1),
            new BlockPos(-3, -1, -1),
            new BlockPos(-3, -1, 2),
            new BlockPos(-3, -1, -2),
            new BlockPos(-3, -1, 3),
            new BlockPos(-3, -1, -3),
            new BlockPos(-3, -1, 4),
            new BlockPos(-3, -1, -4),
            new BlockPos(4, -1, 0),
            new BlockPos(4, -1, 2),
            new BlockPos(4, -1, -2),
            new BlockPos(4, -1, 3),
            new BlockPos(4, -1, -3),
            new BlockPos(-4, -1, 0),
            new BlockPos(-4, -1, 2),
            new BlockPos(-4, -1, -2),
            new BlockPos(-4, -1, 3),
            new BlockPos(-4, -1, -3),
            new BlockPos(5, -1, 1),
            new BlockPos(5, -1, -1),
            new BlockPos(-5, -1, 1),
            new BlockPos(-5, -1, -1)
    );

    /**
     * 14 positions at y = 0, just outside the fill area. For x = 3 the fill reaches |z| = 4, so
     * (3, 0, 5) sits one step past it.
     */
    private static final List<BlockPos> ABOVE_STONE_LOCATIONS = ImmutableList.of(
            new BlockPos(1, 0, 6),
            new BlockPos(1, 0, -6),
            new BlockPos(3, 0, 5),
            new BlockPos(3, 0, -5),
            new BlockPos(-3, 0, 5),
            new BlockPos(-3, 0, -5),
            new BlockPos(5, 0, 3),
            new BlockPos(5, 0, -3),
            new BlockPos(-5, 0, 3),
            new BlockPos(-5, 0, -3),
            new BlockPos(6, 0, 1),
            new BlockPos(6, 0, -1),
            new BlockPos(-6, 0, 1),
            new BlockPos(-6, 0, -1)
    );

    /**
     * 87 positions (73 + 14), bottom layer first. This is the list that checkStones and place
     * iterate, and Stream.toList makes it unmodifiable.
     */
    public static final List<BlockPos> STONE_LOCATIONS = Stream.of(BOTTOM_STONE_LOCATIONS, ABOVE_STONE_LOCATIONS)
            .flatMap(Collection::stream)
            .toList();

    /**
     * 24 positions in the y = -1 layer that share no entry with the bottom stone or bottom ring
     * lists.
     */
    private static final List<BlockPos> BOTTOM_DIAMOND_LOCATIONS = ImmutableList.of(
            new BlockPos(0, -1, 1),
            new BlockPos(0, -1, -1),
            new BlockPos(0, -1, 5),
            new BlockPos(0, -1, -5),
            new BlockPos(1, -1, 0),
            new BlockPos(1, -1, 4),
            new BlockPos(1, -1, -4),
            new BlockPos(-1, -1, 0),
            new BlockPos(-1, -1, 4),
            new BlockPos(-1, -1, -4),
            new BlockPos(2, -1, 5),
            new BlockPos(2, -1, -5),
            new BlockPos(-2, -1, 5),
            new BlockPos(-2, -1, -5),
            new BlockPos(4, -1, 1),
            new BlockPos(4, -1, -1),
            new BlockPos(-4, -1, 1),
            new BlockPos(-4, -1, -1),
            new BlockPos(5, -1, 0),
            new BlockPos(5, -1, 2),
            new BlockPos(5, -1, -2),
            new BlockPos(-5, -1, 0),
            new BlockPos(-5, -1, 2),
            new BlockPos(-5, -1, -2)
    );

    /**
     * 16 positions at y = 0 that alternate with the above stone positions along the edge of the
     * fill; for example, diamond (0, 0, 6), then stone (1, 0, 6), then diamond (2, 0, 6).
     */
    private static final List<BlockPos> ABOVE_DIAMOND_LOCATIONS = ImmutableList.of(
            new BlockPos(0, 0, 6),
            new BlockPos(0, 0, -6),
            new BlockPos(2, 0, 6),
            new BlockPos(2, 0, -6),
            new BlockPos(-2, 0, 6),
            new BlockPos(-2, 0, -6),
            new BlockPos(4, 0, 4),
            new BlockPos(4, 0, -4),
            new BlockPos(-4, 0, 4),
            new BlockPos(-4, 0, -4),
            new BlockPos(6, 0, 0),
            new BlockPos(6, 0, 2),
            new BlockPos(6, 0, -2),
            new BlockPos(-6, 0, 0),
            new BlockPos(-6, 0, 2),
            new BlockPos(-6, 0, -2)
    );

    /**
     * 40 positions (24 + 16). checkInner requires each to hold ModBlocks.DIAMOND_MOLD_BLOCK, and
     * place writes that block's m_49966_ state to each.
     */
    public static final List<BlockPos> DIAMOND_LOCATIONS = Stream.of(BOTTOM_DIAMOND_LOCATIONS, ABOVE_DIAMOND_LOCATIONS)
            .flatMap(Collection::stream)
            .toList();

    /**
     * 32 positions forming the outermost edge of the y = -1 layer, one step beyond the bottom
     * stones and diamonds.
     */
    private static final List<BlockPos> BOTTOM_RING_LOCATIONS = ImmutableList.of(
            new BlockPos(0, -1, 6),
            new BlockPos(0, -1, -6),
            new BlockPos(1, -1, 6),
            new BlockPos(1, -1, -6),
            new BlockPos(-1, -1, 6),
            new BlockPos(-1, -1, -6),
            new BlockPos(2, -1, 6),
            new BlockPos(2, -1, -6),
            new BlockPos(-2, -1, 6),
            new BlockPos(-2, -1, -6),
            new BlockPos(3, -1, 5),
            new BlockPos(3, -1, -5),
            new BlockPos(-3, -1, 5),
            new BlockPos(-3, -1, -5),
            new BlockPos(4, -1, 4),
            new BlockPos(4, -1, -4),
            new BlockPos(-4, -1, 4),
            new BlockPos(-4, -1, -4),
            new BlockPos(5, -1, 3),
            new BlockPos(5, -1, -3),
            new BlockPos(-5, -1, 3),
            new BlockPos(-5, -1, -3),
            new BlockPos(6, -1, 0),
            new BlockPos(6, -1, 1),
            new BlockPos(6, -1, -1),
            new BlockPos(6, -1, 2),
            new BlockPos(6, -1, -2),
            new BlockPos(-6, -1, 0),
            new BlockPos(-6, -1, 1),
            new BlockPos(-6, -1, -1),
            new BlockPos(-6, -1, 2),
            new BlockPos(-6, -1, -2)
    );

    /**
     * 36 positions at y = 0, outside every other y = 0 list, reaching out to |x| or |z| = 7.
     */
    private static final List<BlockPos> ABOVE_RING_LOCATIONS = ImmutableList.of(
            new BlockPos(0, 0, 7),
            new BlockPos(0, 0, -7),
            new BlockPos(1, 0, 7),
            new BlockPos(1, 0, -7),
            new BlockPos(-1, 0, 7),
            new BlockPos(-1, 0, -7),
            new BlockPos(2, 0, 7),
            new BlockPos(2, 0, -7),
            new BlockPos(-2, 0, 7),
            new BlockPos(-2, 0, -7),
            new BlockPos(3, 0, 6),
            new BlockPos(3, 0, -6),
            new BlockPos(-3, 0, 6),
            new BlockPos(-3, 0, -6),
            new BlockPos(4, 0, 5),
            new BlockPos(4, 0, -5),
            new BlockPos(-4, 0, 5),
            new BlockPos(-4, 0, -5),
            new BlockPos(5, 0, 4),
            new BlockPos(5, 0, -4),
            new BlockPos(-5, 0, 4),
            new BlockPos(-5, 0, -4),
            new BlockPos(6, 0, 3),
            new BlockPos(6, 0, -3),
            new BlockPos(-6, 0, 3),
            new BlockPos(-6, 0, -3),
            new BlockPos(7, 0, 0),
            new BlockPos(7, 0, 1),
            new BlockPos(7, 0, -1),
            new BlockPos(7, 0, 2),
            new BlockPos(7, 0, -2),
            new BlockPos(-7, 0, 0),
            new BlockPos(-7, 0, 1),
            new BlockPos(-7, 0, -1),
            new BlockPos(-7, 0, 2),
            new BlockPos(-7, 0, -2)
    );

    /**
     * 68 positions (32 + 36) that get the caller's ring state in place and are cleared by
     * removeUsedBlocks; checkInner does not read them.
     */
    public static final List<BlockPos> RING_LOCATIONS = Stream.of(BOTTOM_RING_LOCATIONS, ABOVE_RING_LOCATIONS)
            .flatMap(Collection::stream)
            .toList();

    // Every position at y = 0 inside the mold, except the core itself.
    public static final List<BlockPos> FILL_LOCATIONS = buildFillLocations();

    // The four positions directly next to the core.
    public static final List<BlockPos> CENTER_LOCATIONS = ImmutableList.of(
            new BlockPos(1, 0, 0),
            new BlockPos(-1, 0, 0),
            new BlockPos(0, 0, 1),
            new BlockPos(0, 0, -1)
    );

    /**
     * Used only by removeUsedBlocks; checkInner and place read and write the core argument
     * directly.
     */
    public static final BlockPos CORE = BlockPos.f_121853_;

    /**
     * Private, so the class is used only through its static members.
     */
    private MonstrosityMoldShape() {
    }

    /**
     * Builds the fill positions column by column, with x from -5 to 5 and z rising within each
     * column, so the list order is fixed.
     */
    private static List<BlockPos> buildFillLocations() {
        ImmutableList.Builder<BlockPos> builder = ImmutableList.builder();
        // Largest |z| allowed for each |x|.
        int[] maxZByX = {5, 5, 5, 4, 3, 2};
        for (int x = -5; x <= 5; x++) {
            // Indexing by |x| keeps the shape symmetric: x = -4 and x = 4 both read 3, so each
            // covers z from -3 to 3, which is 7 positions.
            int maxZ = maxZByX[Math.abs(x)];
            for (int z = -maxZ; z <= maxZ; z++) {
                // The core position is not part of the fill.
                if (x == 0 && z == 0) {
                    continue;
                }
                builder.add(new BlockPos(x, 0, z));
            }
        }
        // Per |x|: x = 0 gives 11 - 1 = 10, |x| = 1 and 2 give 11 on each side, 3 gives 9, 4 gives
        // 7 and 5 gives 5. The total is 10 + 22 + 22 + 18 + 14 + 10 = 96.
        return builder.build();
    }

    // Brick blocks around the mold border.
    public static boolean checkStones(Level level, BlockPos core) {
        // Returns false at the first position that fails isBrick, so a false result says nothing
        // about the remaining positions.
        for (BlockPos pos : STONE_LOCATIONS) {
            if (!isBrick(level, core.m_121955_(pos), level.m_8055_(core.m_121955_(pos)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts a state when the string from its block's m_7705_ contains "bricks" and m_60804_
     * holds at pos. The string test runs first, so m_60804_ is only evaluated for those blocks.
     */
    public static boolean isBrick(BlockGetter level, BlockPos pos, BlockState state) {
        return state.m_60734_().m_7705_().contains("bricks")
                && state.m_60804_(level, pos);
    }

    /**
     * Resolves each offset against core, reads its state and tests it, returning false on the
     * first failure. An empty positions list returns true.
     */
    public static boolean checkAll(Level level, BlockPos core, List<BlockPos> positions, Predicate<BlockState> require) {
        for (BlockPos pos : positions) {
            if (!require.test(level.m_8055_(core.m_121955_(pos)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches only states whose block is ModBlocks.REINFORCED_REDSTONE_BLOCK, via m_60713_. It is
     * the default core test in checkInner and removeUsedBlocks.
     */
    public static boolean isRedstoneCore(BlockState state) {
        return state.m_60713_(ModBlocks.REINFORCED_REDSTONE_BLOCK.get());
    }

    /**
     * Short form that requires the redstone core and uses one predicate for both the fill and the
     * four center positions.
     */
    public static boolean checkInner(Level level, BlockPos core, Predicate<BlockState> fillBlock) {
        return checkInner(level, core, MonstrosityMoldShape::isRedstoneCore, fillBlock, fillBlock);
    }

    /**
     * Checks in the order core, fill and center, diamond mold blocks, then stones, and returns
     * false at the first mismatch. Because of &&, checkStones runs only after every diamond
     * position passes.
     */
    public static boolean checkInner(Level level, BlockPos core, Predicate<BlockState> coreBlock, Predicate<BlockState> fillBlock, Predicate<BlockState> centerBlock) {
        if (!coreBlock.test(level.m_8055_(core))) {
            return false;
        }

        for (BlockPos pos : FILL_LOCATIONS) {
            // CENTER_LOCATIONS is a subset of FILL_LOCATIONS, so the four core neighbours are
            // tested only against centerBlock; for example, (1, 0, 0) uses centerBlock while (2,
            // 0, 0) uses fillBlock.
            if (!(CENTER_LOCATIONS.contains(pos) ? centerBlock : fillBlock).test(level.m_8055_(core.m_121955_(pos)))) {
                return false;
            }
        }
        return checkAll(level, core, DIAMOND_LOCATIONS, state -> state.m_60713_(ModBlocks.DIAMOND_MOLD_BLOCK.get()))
                && checkStones(level, core);
    }

    /**
     * Uses the fill state for the center positions too, and the default state of
     * ModBlocks.REINFORCED_REDSTONE_BLOCK as the core, which isRedstoneCore accepts.
     */
    public static void place(Level level, BlockPos core, BlockState ringBlock, BlockState fillBlock) {
        place(level, core, ringBlock, fillBlock, fillBlock, ModBlocks.REINFORCED_REDSTONE_BLOCK.get().m_49966_());
    }

    /**
     * Writes each list with m_46597_ in the order stones, diamond mold blocks, ring, fill and
     * center, then core. No two lists share an entry and none contains (0, 0, 0), so this order
     * does not change the resulting layout.
     */
    public static void place(Level level, BlockPos core, BlockState ringBlock, BlockState fillBlock, BlockState centerBlock, BlockState coreBlock) {
        // Stones are always Blocks.f_50222_ and diamonds always the default mold state; only the
        // ring, fill, center and core states come from the caller.
        STONE_LOCATIONS.forEach(pos -> level.m_46597_(core.m_121955_(pos), Blocks.f_50222_.m_49966_()));

        DIAMOND_LOCATIONS.forEach(pos -> level.m_46597_(core.m_121955_(pos), ModBlocks.DIAMOND_MOLD_BLOCK.get().m_49966_()));

        RING_LOCATIONS.forEach(pos -> level.m_46597_(core.m_121955_(pos), ringBlock));

        // Fill positions; the four next to the core get the center block.
        FILL_LOCATIONS.forEach(pos -> level.m_46597_(core.m_121955_(pos), CENTER_LOCATIONS.contains(pos) ? centerBlock : fillBlock));

        // Finally, the core block itself.
        level.m_46597_(core, coreBlock);
    }

    /**
     * Mirrors the short checkInner form: fillBlock also tests the center positions, and the core
     * must pass isRedstoneCore.
     */
    public static void removeUsedBlocks(Level level, BlockPos core, Predicate<BlockState> ringBlock, Predicate<BlockState> fillBlock) {
        removeUsedBlocks(level, core, ringBlock, fillBlock, fillBlock, MonstrosityMoldShape::isRedstoneCore);
    }

    /**
     * Clears only ring, fill, center and core positions, and only where the current state passes
     * the matching predicate. A position that does not match keeps its block, and stones and
     * diamond mold blocks are never touched.
     */
    public static void removeUsedBlocks(Level level, BlockPos core, Predicate<BlockState> ringBlock, Predicate<BlockState> fillBlock, Predicate<BlockState> centerBlock, Predicate<BlockState> coreBlock) {
        for (BlockPos pos : RING_LOCATIONS) {
            BlockPos target = core.m_121955_(pos);
            if (ringBlock.test(level.m_8055_(target))) {
                breakBlock(level, target);
            }
        }

        for (BlockPos pos : FILL_LOCATIONS) {
            BlockPos target = core.m_121955_(pos);
            if ((CENTER_LOCATIONS.contains(pos) ? centerBlock : fillBlock).test(level.m_8055_(target))) {
                breakBlock(level, target);
            }
        }

        BlockPos corePos = core.m_121955_(CORE);
        if (coreBlock.test(level.m_8055_(corePos))) {
            breakBlock(level, corePos);
        }
    }

    /**
     * Reads the state before replacing it, because the m_46796_ call is given Block.m_49956_ of
     * the block being removed.
     */
    private static void breakBlock(Level level, BlockPos pos) {
        level.m_46796_(2001, pos, Block.m_49956_(level.m_8055_(pos)));
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
    }
}
