/*
 * Recognizes and builds the block patterns that summon a Material Monstrosity. findMaterial tries
 * each material's Mold against the blocks around a core position. spawnServant then checks
 * research and the per-player and global caps on living monstrosities before it spawns the
 * servant, removes the pattern and takes one item. The Sculk mold is a fixed constant, while every
 * other material gets a fresh Mold on each mold call, built from that material's fill predicate
 * and display block. MonstrosityMoldShape supplies all the geometry.
 */
package com.privavan.goetybossservants.construct;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

/**
 * Mold patterns for the Material Monstrosity. Sculk has its own block set;
 * every other material shares one ring block with a material-specific fill and
 * a redstone core. Completing a pattern summons that material's monstrosity.
 */
public final class MaterialMonstrosityMold {

    private MaterialMonstrosityMold() {}

    /** One pattern's block set: a predicate plus a display block for each part. */
    public record Mold(Predicate<BlockState> ring, Predicate<BlockState> fill,
                       Predicate<BlockState> center, Predicate<BlockState> core,
                       Supplier<Block> ringShown, Supplier<Block> fillShown,
                       Supplier<Block> centerShown, Supplier<Block> coreShown) {
        /**
         * The inner check runs first and short-circuits, so the ring is only examined once the
         * core, fill and center all match.
         */
        boolean isComplete(Level level, BlockPos coreBlockPos) {
            return MonstrosityMoldShape.checkInner(level, coreBlockPos, core, fill, center)
                    && MonstrosityMoldShape.checkAll(level, coreBlockPos,
                    MonstrosityMoldShape.RING_LOCATIONS, ring);
        }
    }

    /** The Sculk mold is unique enough to be its own pattern. */
    private static final Mold SCULK_MOLD = new Mold(
            s -> s.m_60713_(Blocks.f_152500_) || s.m_60713_(Blocks.f_276595_),
            s -> s.m_60713_(Blocks.f_220857_),
            s -> s.m_60713_(Blocks.f_220858_),
            s -> s.m_60713_(ModRegistry.WARDEN_CORE.get()),
            () -> Blocks.f_152500_,
            () -> Blocks.f_220857_,
            () -> Blocks.f_220858_,
            () -> ModRegistry.WARDEN_CORE.get()
    );

    public static Mold mold(MonstrosityMaterial material) {
        // Sculk is matched by identity and returns the shared constant with its own blocks for
        // every part.
        if (material == MonstrosityMaterial.SCULK) {
            return SCULK_MOLD;
        }
        // All non-Sculk molds share the same ring and core and use isFill for both fill and
        // center, so only the fill tells materials apart.
        return new Mold(
                s -> s.m_60713_(Blocks.f_49991_),
                material::isFill,
                material::isFill,
                MonstrosityMoldShape::isRedstoneCore,
                () -> Blocks.f_49991_,
                material::fillBlock,
                material::fillBlock,
                () -> ModBlocks.REINFORCED_REDSTONE_BLOCK.get()
        );
    }

    /** Whether the player may build at the position, honouring adventure-mode placement rules. */
    public static boolean mayActivate(Player player, ItemStack stack, Level level, BlockPos pos) {
        // Spectators are always refused; anyone else passes through the first player check or,
        // failing that, when the stack accepts the block at pos, looked up through the level's
        // block registry.
        return !player.m_5833_()
                && (player.m_36326_()
                || stack.m_204121_(level.m_9598_().m_175515_(Registries.f_256747_),
                new BlockInWorld(level, pos, false)));
    }

    /** Find which material's pattern is assembled at the core, or null. */
    @Nullable
    public static MonstrosityMaterial findMaterial(Level level, BlockPos core) {
        // Materials are tried in declaration order and the first complete mold wins, so a block
        // accepted by two materials' isFill resolves to the earlier one.
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            if (mold(material).isComplete(level, core)) {
                return material;
            }
        }
        return null;
    }

    /** Per-player and global caps on living monstrosities of this material. */
    public static boolean conditionsMet(ServerLevel level, Player player, MonstrosityMaterial material) {
        int owned = 0;
        int total = 0;
        // Every server level is scanned, so monstrosities in other dimensions count too, but only
        // living ones of this material; one with a null or different owner id adds to total only.
        for (ServerLevel lvl : level.m_7654_().m_129785_()) {
            for (Entity entity : lvl.m_8583_()) {
                if (entity instanceof MaterialMonstrosity mm && mm.m_6084_()
                        && mm.material() == material) {
                    if (player.m_20148_().equals(mm.getOwnerId())) {
                        owned++;
                    }
                    total++;
                }
            }
        }
        // Both caps are strict: with a player limit of 2 and two owned living monstrosities, owned
        // < 2 fails and the summon is refused.
        return owned < ServantConfig.MaterialMonstrosityPlayerLimit.get()
                && total < ServantConfig.MaterialMonstrosityGlobalLimit.get();
    }

    /** Consume the assembly and spawn the material's monstrosity servant. */
    public static void spawnServant(ServerLevel level, BlockPos coreBlockPos, MonstrosityMaterial material,
                                    Player summoner, ItemStack stack) {
        // Each refusal returns before anything is created or consumed, and research is checked
        // before the caps.
        if (ServantConfig.MaterialMonstrosityNeedsResearch.get()
                && !SEHelper.hasResearch(summoner, ResearchList.TERMINUS)) {
            summoner.m_5661_(
                    Component.m_237115_("info.goety.research.fail"), true);
            return;
        }
        if (!conditionsMet(level, summoner, material)) {
            summoner.m_5661_(Component.m_237115_("info.goety.summon.limit"), true);
            return;
        }

        MaterialMonstrosity boss = MaterialMonstrosity.create(level, material);
        // A null from create ends the summon with no message and nothing consumed.
        if (boss == null) {
            return;
        }
        boss.setTrueOwner(summoner);
        // The servant is centred on the core block horizontally, set just above its base and
        // turned 180 degrees from the summoner's yaw.
        boss.m_7678_(coreBlockPos.m_123341_() + 0.5D, coreBlockPos.m_123342_() + 0.05D, coreBlockPos.m_123343_() + 0.5D,
                summoner.m_146908_() + 180.0F, 0.0F);
        boss.m_6518_(level, level.m_6436_(coreBlockPos),
                MobSpawnType.MOB_SUMMONED, null, null);
        // These flags are set after finalization, so the new servant neither wanders nor stays and
        // has no bound position.
        boss.setWandering(false);
        boss.setStaying(false);
        boss.setBoundPos(null);
        // The blocks, the item and the advancement trigger are only touched when the level accepts
        // the entity, so a rejected spawn leaves the pattern intact.
        if (level.m_7967_(boss)) {
            if (material == MonstrosityMaterial.SCULK) {
                // For Sculk, a level event with data 0 fires at each center offset before those
                // blocks are removed.
                for (BlockPos pos : MonstrosityMoldShape.CENTER_LOCATIONS) {
                    level.m_46796_(3007, coreBlockPos.m_121955_(pos), 0);
                }
            }
            Mold mold = mold(material);
            MonstrosityMoldShape.removeUsedBlocks(level, coreBlockPos,
                    mold.ring(), mold.fill(), mold.center(), mold.core());
            // The stack loses one item only when the summoner's ability flag is unset.
            if (!summoner.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            if (summoner instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.f_10580_.m_68256_(serverPlayer, boss);
            }
        }
    }

    /** Place a material's pattern as display blocks around the core. */
    public static void placeMold(Level level, BlockPos core, MonstrosityMaterial material) {
        // Each part is placed as the default state of its display block.
        Mold mold = mold(material);
        MonstrosityMoldShape.place(level, core,
                mold.ringShown().get().m_49966_(), mold.fillShown().get().m_49966_(),
                mold.centerShown().get().m_49966_(), mold.coreShown().get().m_49966_());
    }
}
