/*
 * Builds Patchouli multiblock previews of the mold structures: one for each MonstrosityMaterial,
 * plus a Mira mold when Meowhem is loaded. Every multiblock uses the same 15x15, two-layer letter
 * pattern built by pattern() from MonstrosityMoldShape's offset sets. Only the matchers for R, F,
 * H and C differ from mold to mold. Each matcher pairs a block shown in the book with a separate
 * predicate that alone decides a match. register() calls get() on Goety's block registry objects,
 * so it must run after those blocks exist.
 */
package com.privavan.goetybossservants.compat;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.privavan.goetybossservants.construct.MaterialMonstrosityMold;
import com.privavan.goetybossservants.construct.MiraMonstrosityMold;
import com.privavan.goetybossservants.construct.MonstrosityMoldShape;
import com.privavan.goetybossservants.entity.MiraVariant;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import vazkii.patchouli.api.IStateMatcher;
import vazkii.patchouli.api.PatchouliAPI;
import vazkii.patchouli.api.TriPredicate;

/**
 * Patchouli multiblocks for the monstrosity molds, laid out from {@link MonstrosityMoldShape} and
 * shown with the blocks each {@linkplain MaterialMonstrosityMold.Mold mold} names.
 */
public final class PatchouliMolds {
    private PatchouliMolds() {
    }

    /** The Mira mold, registered only when Meowhem is loaded. */
    public static final ResourceLocation MIRA = new ResourceLocation("goetybossservants", "mira_monstrosity_mold");

    /**
     * One matcher is shared by 'S' and '0' in every multiblock. It shows a fixed vanilla block,
     * while MonstrosityMoldShape.isBrick decides what matches.
     */
    private static final IStateMatcher BRICK = matcher(Blocks.f_50222_,
            MonstrosityMoldShape::isBrick);

    /** The multiblock id of a {@link MonstrosityMaterial material}'s mold. */
    public static ResourceLocation id(MonstrosityMaterial material) {
        // The id is the material's entityName with "_mold" appended, so two materials with the
        // same entityName would get the same multiblock id.
        return new ResourceLocation("goetybossservants", material.entityName() + "_mold");
    }

    public static void register() {
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            MaterialMonstrosityMold.Mold mold = MaterialMonstrosityMold.mold(material);
            // pattern() is rebuilt for each material. R, F, H and C take the mold's shown block
            // and its predicate, and D cells test the state against Goety's diamond mold block.
            PatchouliAPI.get().registerMultiblock(id(material), PatchouliAPI.get().makeMultiblock(pattern(),
                    'R', matcher(mold.ringShown().get(), mold.ring()),
                    'F', matcher(mold.fillShown().get(), mold.fill()),
                    'H', matcher(mold.centerShown().get(), mold.center()),
                    'C', matcher(mold.coreShown().get(), mold.core()),
                    'S', BRICK,
                    '0', BRICK,
                    'D', matcher(ModBlocks.DIAMOND_MOLD_BLOCK.get(),
                            state -> state.m_60713_(ModBlocks.DIAMOND_MOLD_BLOCK.get()))));
        }
        // Checked at call time, so registerMira, and with it MiraMonstrosityMold, is only reached
        // when Meowhem is present.
        if (ModCompat.meowhem()) {
            registerMira();
        }
    }

    private static void registerMira() {
        // F and H share this predicate and the same shown block, so in the Mira mold the two
        // letters exist only because the shared pattern distinguishes center cells.
        Predicate<BlockState> fill = MiraMonstrosityMold::isFill;
        PatchouliAPI.get().registerMultiblock(MIRA, PatchouliAPI.get().makeMultiblock(pattern(),
                'R', matcher(Blocks.f_49991_, state -> MiraMonstrosityMold.isRingBlock(state, MiraVariant.MIRA)),
                'F', matcher(Blocks.f_50288_, fill),
                'H', matcher(Blocks.f_50288_, fill),
                'C', matcher(ModBlocks.REINFORCED_REDSTONE_BLOCK.get(), MonstrosityMoldShape::isRedstoneCore),
                'S', BRICK,
                '0', BRICK,
                'D', matcher(ModBlocks.DIAMOND_MOLD_BLOCK.get(),
                        state -> state.m_60713_(ModBlocks.DIAMOND_MOLD_BLOCK.get()))));
    }

    /** An {@link IStateMatcher} showing {@code shown} that tests only the block state. */
    private static IStateMatcher matcher(Block shown, Predicate<BlockState> test) {
        // Adapts a state-only test to Patchouli's three-argument predicate by ignoring the level
        // and the position.
        return matcher(shown, (level, pos, state) -> test.test(state));
    }

    private static IStateMatcher matcher(Block shown, TriPredicate<BlockGetter, BlockPos, BlockState> test) {
        return new IStateMatcher() {
            @Override
            public BlockState getDisplayedState(long ticks) {
                // ticks is ignored, so the preview shows the same state of shown at all times.
                return shown.m_49966_();
            }

            @Override
            public TriPredicate<BlockGetter, BlockPos, BlockState> getStatePredicate() {
                return test;
            }
        };
    }

    /**
     * The mold shape as two 15x15 layers, centred on the mold; cells outside the shape are left
     * {@code _}.
     */
    private static String[][] pattern() {
        // Indexed as [layer][x + 7][z + 7], and every cell starts as '_' so that cells outside the
        // shape stay blank.
        char[][][] layers = new char[2][15][15];
        for (char[][] layer : layers) {
            for (char[] row : layer) {
                Arrays.fill(row, '_');
            }
        }

        // Writes run in this order and later ones overwrite earlier ones at the same offset. Ring
        // cells therefore win over diamond, stone and fill, and the core and the cell below it win
        // over everything.
        for (BlockPos offset : MonstrosityMoldShape.FILL_LOCATIONS) {
            set(layers, offset, MonstrosityMoldShape.CENTER_LOCATIONS.contains(offset) ? 'H' : 'F');
        }
        MonstrosityMoldShape.STONE_LOCATIONS.forEach(offset -> set(layers, offset, 'S'));
        MonstrosityMoldShape.DIAMOND_LOCATIONS.forEach(offset -> set(layers, offset, 'D'));
        MonstrosityMoldShape.RING_LOCATIONS.forEach(offset -> set(layers, offset, 'R'));
        // Two more brick cells are written on the y = 0 layer, at x -1 and z +6 or -6, after the
        // ring, so they overwrite whatever was there.
        List.of(new BlockPos(-1, 0, 6), new BlockPos(-1, 0, -6)).forEach(offset -> set(layers, offset, 'S'));
        set(layers, MonstrosityMoldShape.CORE, 'C');
        set(layers, MonstrosityMoldShape.CORE.m_7495_(), '0');

        String[][] pattern = new String[2][15];
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 15; x++) {
                // Each 15-character row becomes one string, so pattern[y][x] lists z from -7 to 7
                // across its characters.
                pattern[y][x] = new String(layers[y][x]);
            }
        }
        return pattern;
    }

    private static void set(char[][][] layers, BlockPos offset, char value) {
        // x and z must lie in -7..7 or the index throws. A y of 0 maps to layer 0 and any other y
        // to layer 1. For example, offset (-1, 0, 6) writes layers[0][6][13].
        layers[offset.m_123342_() == 0 ? 0 : 1][offset.m_123341_() + 7][offset.m_123343_() + 7] = value;
    }
}
