package com.privavan.goetybossservants.construct;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Fixed block layout around a core position. Every list holds offsets from the core, at y = -1
 * (the floor) or y = 0 (the core's own level). The static helpers check, build and tear down the
 * layout.
 */
public final class MonstrosityMoldShape {
    /**
     * Together with BOTTOM_DIAMOND_LOCATIONS this covers every x/z of FILL_LOCATIONS, plus the
     * core, exactly once at y = -1 (73 + 24 = 97 = 96 + 1). Changing the fill footprint means
     * changing both floor lists.
     */
    private static final List<class_2338> BOTTOM_STONE_LOCATIONS = ImmutableList.of(
            new class_2338(0, -1, 0),
            new class_2338(0, -1, 2),
            new class_2338(0, -1, 3),
            new class_2338(0, -1, 4),
            new class_2338(0, -1, -2),
            new class_2338(0, -1, -3),
            new class_2338(0, -1, -4),
            new class_2338(1, -1, 1),
            new class_2338(1, -1, -1),
            new class_2338(1, -1, 2),
            new class_2338(1, -1, -2),
            new class_2338(1, -1, 3),
            new class_2338(1, -1, -3),
            new class_2338(1, -1, 5),
            new class_2338(1, -1, -5),
            new class_2338(-1, -1, 1),
            new class_2338(-1, -1, -1),
            new class_2338(-1, -1, 2),
            new class_2338(-1, -1, -2),
            new class_2338(-1, -1, 3),
            new class_2338(-1, -1, -3),
            new class_2338(-1, -1, 5),
            new class_2338(-1, -1, -5),
            new class_2338(2, -1, 0),
            new class_2338(2, -1, 1),
            new class_2338(2, -1, -1),
            new class_2338(2, -1, 2),
            new class_2338(2, -1, -2),
            new class_2338(2, -1, 3),
            new class_2338(2, -1, -3),
            new class_2338(2, -1, 4),
            new class_2338(2, -1, -4),
            new class_2338(-2, -1, 0),
            new class_2338(-2, -1, 1),
            new class_2338(-2, -1, -1),
            new class_2338(-2, -1, 2),
            new class_2338(-2, -1, -2),
            new class_2338(-2, -1, 3),
            new class_2338(-2, -1, -3),
            new class_2338(-2, -1, 4),
            new class_2338(-2, -1, -4),
            new class_2338(3, -1, 0),
            new class_2338(3, -1, 1),
            new class_2338(3, -1, -1),
            new class_2338(3, -1, 2),
            new class_2338(3, -1, -2),
            new class_2338(3, -1, 3),
            new class_2338(3, -1, -3),
            new class_2338(3, -1, 4),
            new class_2338(3, -1, -4),
            new class_2338(-3, -1, 0),
            new class_2338(-3, -1, 1),
            new class_2338(-3, -1, -1),
            new class_2338(-3, -1, 2),
            new class_2338(-3, -1, -2),
            new class_2338(-3, -1, 3),
            new class_2338(-3, -1, -3),
            new class_2338(-3, -1, 4),
            new class_2338(-3, -1, -4),
            new class_2338(4, -1, 0),
            new class_2338(4, -1, 2),
            new class_2338(4, -1, -2),
            new class_2338(4, -1, 3),
            new class_2338(4, -1, -3),
            new class_2338(-4, -1, 0),
            new class_2338(-4, -1, 2),
            new class_2338(-4, -1, -2),
            new class_2338(-4, -1, 3),
            new class_2338(-4, -1, -3),
            new class_2338(5, -1, 1),
            new class_2338(5, -1, -1),
            new class_2338(-5, -1, 1),
            new class_2338(-5, -1, -1)
    );

    /**
     * At y = 0, just outside the fill footprint. With ABOVE_DIAMOND_LOCATIONS these form the
     * border around the fill.
     */
    private static final List<class_2338> ABOVE_STONE_LOCATIONS = ImmutableList.of(
            new class_2338(1, 0, 6),
            new class_2338(1, 0, -6),
            new class_2338(3, 0, 5),
            new class_2338(3, 0, -5),
            new class_2338(-3, 0, 5),
            new class_2338(-3, 0, -5),
            new class_2338(5, 0, 3),
            new class_2338(5, 0, -3),
            new class_2338(-5, 0, 3),
            new class_2338(-5, 0, -3),
            new class_2338(6, 0, 1),
            new class_2338(6, 0, -1),
            new class_2338(-6, 0, 1),
            new class_2338(-6, 0, -1)
    );

    /**
     * Bottom entries come first, so checkStones reads the floor before the y = 0 border. 73 + 14 =
     * 87 positions.
     */
    public static final List<class_2338> STONE_LOCATIONS = Stream.of(BOTTOM_STONE_LOCATIONS, ABOVE_STONE_LOCATIONS)
            .flatMap(Collection::stream)
            .toList();

    private static final List<class_2338> BOTTOM_DIAMOND_LOCATIONS = ImmutableList.of(
            new class_2338(0, -1, 1),
            new class_2338(0, -1, -1),
            new class_2338(0, -1, 5),
            new class_2338(0, -1, -5),
            new class_2338(1, -1, 0),
            new class_2338(1, -1, 4),
            new class_2338(1, -1, -4),
            new class_2338(-1, -1, 0),
            new class_2338(-1, -1, 4),
            new class_2338(-1, -1, -4),
            new class_2338(2, -1, 5),
            new class_2338(2, -1, -5),
            new class_2338(-2, -1, 5),
            new class_2338(-2, -1, -5),
            new class_2338(4, -1, 1),
            new class_2338(4, -1, -1),
            new class_2338(-4, -1, 1),
            new class_2338(-4, -1, -1),
            new class_2338(5, -1, 0),
            new class_2338(5, -1, 2),
            new class_2338(5, -1, -2),
            new class_2338(-5, -1, 0),
            new class_2338(-5, -1, 2),
            new class_2338(-5, -1, -2)
    );

    private static final List<class_2338> ABOVE_DIAMOND_LOCATIONS = ImmutableList.of(
            new class_2338(0, 0, 6),
            new class_2338(0, 0, -6),
            new class_2338(2, 0, 6),
            new class_2338(2, 0, -6),
            new class_2338(-2, 0, 6),
            new class_2338(-2, 0, -6),
            new class_2338(4, 0, 4),
            new class_2338(4, 0, -4),
            new class_2338(-4, 0, 4),
            new class_2338(-4, 0, -4),
            new class_2338(6, 0, 0),
            new class_2338(6, 0, 2),
            new class_2338(6, 0, -2),
            new class_2338(-6, 0, 0),
            new class_2338(-6, 0, 2),
            new class_2338(-6, 0, -2)
    );

    /**
     * 24 + 16 = 40 positions, none shared with STONE_LOCATIONS.
     */
    public static final List<class_2338> DIAMOND_LOCATIONS = Stream.of(BOTTOM_DIAMOND_LOCATIONS, ABOVE_DIAMOND_LOCATIONS)
            .flatMap(Collection::stream)
            .toList();

    /**
     * At y = -1, just outside the floor footprint.
     */
    private static final List<class_2338> BOTTOM_RING_LOCATIONS = ImmutableList.of(
            new class_2338(0, -1, 6),
            new class_2338(0, -1, -6),
            new class_2338(1, -1, 6),
            new class_2338(1, -1, -6),
            new class_2338(-1, -1, 6),
            new class_2338(-1, -1, -6),
            new class_2338(2, -1, 6),
            new class_2338(2, -1, -6),
            new class_2338(-2, -1, 6),
            new class_2338(-2, -1, -6),
            new class_2338(3, -1, 5),
            new class_2338(3, -1, -5),
            new class_2338(-3, -1, 5),
            new class_2338(-3, -1, -5),
            new class_2338(4, -1, 4),
            new class_2338(4, -1, -4),
            new class_2338(-4, -1, 4),
            new class_2338(-4, -1, -4),
            new class_2338(5, -1, 3),
            new class_2338(5, -1, -3),
            new class_2338(-5, -1, 3),
            new class_2338(-5, -1, -3),
            new class_2338(6, -1, 0),
            new class_2338(6, -1, 1),
            new class_2338(6, -1, -1),
            new class_2338(6, -1, 2),
            new class_2338(6, -1, -2),
            new class_2338(-6, -1, 0),
            new class_2338(-6, -1, 1),
            new class_2338(-6, -1, -1),
            new class_2338(-6, -1, 2),
            new class_2338(-6, -1, -2)
    );

    /**
     * At y = 0, one step further out than the stone and diamond border.
     */
    private static final List<class_2338> ABOVE_RING_LOCATIONS = ImmutableList.of(
            new class_2338(0, 0, 7),
            new class_2338(0, 0, -7),
            new class_2338(1, 0, 7),
            new class_2338(1, 0, -7),
            new class_2338(-1, 0, 7),
            new class_2338(-1, 0, -7),
            new class_2338(2, 0, 7),
            new class_2338(2, 0, -7),
            new class_2338(-2, 0, 7),
            new class_2338(-2, 0, -7),
            new class_2338(3, 0, 6),
            new class_2338(3, 0, -6),
            new class_2338(-3, 0, 6),
            new class_2338(-3, 0, -6),
            new class_2338(4, 0, 5),
            new class_2338(4, 0, -5),
            new class_2338(-4, 0, 5),
            new class_2338(-4, 0, -5),
            new class_2338(5, 0, 4),
            new class_2338(5, 0, -4),
            new class_2338(-5, 0, 4),
            new class_2338(-5, 0, -4),
            new class_2338(6, 0, 3),
            new class_2338(6, 0, -3),
            new class_2338(-6, 0, 3),
            new class_2338(-6, 0, -3),
            new class_2338(7, 0, 0),
            new class_2338(7, 0, 1),
            new class_2338(7, 0, -1),
            new class_2338(7, 0, 2),
            new class_2338(7, 0, -2),
            new class_2338(-7, 0, 0),
            new class_2338(-7, 0, 1),
            new class_2338(-7, 0, -1),
            new class_2338(-7, 0, 2),
            new class_2338(-7, 0, -2)
    );

    /**
     * 32 + 36 = 68 positions.
     */
    public static final List<class_2338> RING_LOCATIONS = Stream.of(BOTTOM_RING_LOCATIONS, ABOVE_RING_LOCATIONS)
            .flatMap(Collection::stream)
            .toList();

    // Every position at y = 0 inside the mold, except the core itself.
    public static final List<class_2338> FILL_LOCATIONS = buildFillLocations();

    // The four positions directly next to the core.
    public static final List<class_2338> CENTER_LOCATIONS = ImmutableList.of(
            new class_2338(1, 0, 0),
            new class_2338(-1, 0, 0),
            new class_2338(0, 0, 1),
            new class_2338(0, 0, -1)
    );

    public static final class_2338 CORE = class_2338.field_10980;

    private MonstrosityMoldShape() {
    }

    /**
     * Each |x| keeps |z| up to maxZByX[|x|], which gives a symmetric floor-shaped area.
     */
    private static List<class_2338> buildFillLocations() {
        ImmutableList.Builder<class_2338> builder = ImmutableList.builder();
        // Largest |z| allowed for each |x|.
        int[] maxZByX = {5, 5, 5, 4, 3, 2};
        // x stays within -5..5 because maxZByX has six entries indexed by |x|; a wider range
        // throws. Count: 11 + 2 * (11 + 11 + 9 + 7 + 5) - 1 = 96.
        for (int x = -5; x <= 5; x++) {
            int maxZ = maxZByX[Math.abs(x)];
            for (int z = -maxZ; z <= maxZ; z++) {
                // The core position is not part of the fill.
                if (x == 0 && z == 0) {
                    continue;
                }
                builder.add(new class_2338(x, 0, z));
            }
        }
        return builder.build();
    }

    // Brick blocks around the mold border.
    public static boolean checkStones(class_1937 level, class_2338 core) {
        for (class_2338 pos : STONE_LOCATIONS) {
            if (!isBrick(level, core.method_10081(pos), level.method_8320(core.method_10081(pos)))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBrick(class_1922 level, class_2338 pos, class_2680 state) {
        // Matches any block whose string contains "bricks", not only the block place() writes. So
        // a border of another brick type still passes. The level and position are needed only for
        // the second test on the state.
        return state.method_26204().method_9539().contains("bricks")
                && state.method_26216(level, pos);
    }

    /**
     * Stops at the first failing position; an empty list passes.
     */
    public static boolean checkAll(class_1937 level, class_2338 core, List<class_2338> positions, Predicate<class_2680> require) {
        for (class_2338 pos : positions) {
            if (!require.test(level.method_8320(core.method_10081(pos)))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isRedstoneCore(class_2680 state) {
        return state.method_27852(ModBlocks.REINFORCED_REDSTONE_BLOCK);
    }

    /**
     * Core must be the reinforced redstone block, and the four center positions use the same
     * predicate as the rest of the fill.
     */
    public static boolean checkInner(class_1937 level, class_2338 core, Predicate<class_2680> fillBlock) {
        return checkInner(level, core, MonstrosityMoldShape::isRedstoneCore, fillBlock, fillBlock);
    }

    public static boolean checkInner(class_1937 level, class_2338 core, Predicate<class_2680> coreBlock, Predicate<class_2680> fillBlock, Predicate<class_2680> centerBlock) {
        // A wrong core ends the check before any other position is read.
        if (!coreBlock.test(level.method_8320(core))) {
            return false;
        }

        for (class_2338 pos : FILL_LOCATIONS) {
            // This lookup matches only if positions compare equal by coordinates, since
            // FILL_LOCATIONS holds separate instances from CENTER_LOCATIONS.
            if (!(CENTER_LOCATIONS.contains(pos) ? centerBlock : fillBlock).test(level.method_8320(core.method_10081(pos)))) {
                return false;
            }
        }
        // RING_LOCATIONS are not tested here, so any block may stand there when this passes.
        return checkAll(level, core, DIAMOND_LOCATIONS, state -> state.method_27852(ModBlocks.DIAMOND_MOLD_BLOCK))
                && checkStones(level, core);
    }

    /**
     * The center positions get the fill block, and the core gets the reinforced redstone block.
     */
    public static void place(class_1937 level, class_2338 core, class_2680 ringBlock, class_2680 fillBlock) {
        place(level, core, ringBlock, fillBlock, fillBlock, ModBlocks.REINFORCED_REDSTONE_BLOCK.method_9564());
    }

    /**
     * Overwrites every listed position whatever stands there: 87 + 40 + 68 + 96 + 1 = 292 writes.
     * The lists don't overlap, and none contains the core, so the final layout does not depend on
     * the order of these calls.
     */
    public static void place(class_1937 level, class_2338 core, class_2680 ringBlock, class_2680 fillBlock, class_2680 centerBlock, class_2680 coreBlock) {
        STONE_LOCATIONS.forEach(pos -> level.method_8501(core.method_10081(pos), class_2246.field_10056.method_9564()));

        DIAMOND_LOCATIONS.forEach(pos -> level.method_8501(core.method_10081(pos), ModBlocks.DIAMOND_MOLD_BLOCK.method_9564()));

        RING_LOCATIONS.forEach(pos -> level.method_8501(core.method_10081(pos), ringBlock));

        // Fill positions; the four next to the core get the center block.
        FILL_LOCATIONS.forEach(pos -> level.method_8501(core.method_10081(pos), CENTER_LOCATIONS.contains(pos) ? centerBlock : fillBlock));

        // Finally, the core block itself.
        level.method_8501(core, coreBlock);
    }

    /**
     * Defaults match place(): the center positions share the fill predicate, and the core must be
     * reinforced redstone.
     */
    public static void removeUsedBlocks(class_1937 level, class_2338 core, Predicate<class_2680> ringBlock, Predicate<class_2680> fillBlock) {
        removeUsedBlocks(level, core, ringBlock, fillBlock, fillBlock, MonstrosityMoldShape::isRedstoneCore);
    }

    /**
     * Clears ring, fill, center and core positions, but only where the current state still passes
     * the matching predicate, so blocks changed since placement stay. Stone and diamond mold
     * positions are never cleared here.
     */
    public static void removeUsedBlocks(class_1937 level, class_2338 core, Predicate<class_2680> ringBlock, Predicate<class_2680> fillBlock, Predicate<class_2680> centerBlock, Predicate<class_2680> coreBlock) {
        for (class_2338 pos : RING_LOCATIONS) {
            class_2338 target = core.method_10081(pos);
            if (ringBlock.test(level.method_8320(target))) {
                breakBlock(level, target);
            }
        }

        for (class_2338 pos : FILL_LOCATIONS) {
            class_2338 target = core.method_10081(pos);
            if ((CENTER_LOCATIONS.contains(pos) ? centerBlock : fillBlock).test(level.method_8320(target))) {
                breakBlock(level, target);
            }
        }

        class_2338 center = core.method_10081(CORE);
        if (coreBlock.test(level.method_8320(center))) {
            breakBlock(level, center);
        }
    }

    /**
     * The state is read for event 2001 before the position is overwritten. Swapping the two lines
     * would send the id of the replacement block instead.
     */
    private static void breakBlock(class_1937 level, class_2338 pos) {
        level.method_20290(2001, pos, class_2248.method_9507(level.method_8320(pos)));
        level.method_8501(pos, class_2246.field_10124.method_9564());
    }
}
