/*
 * Recognizes and builds the Mira Monstrosity pattern: a shared fill inside a ring whose block
 * picks the MiraVariant. findVariant checks the fill first and then tries each variant's ring.
 * spawnServant checks research and the per-player and global caps on living Mira Monstrosities
 * across every server level, then spawns the variant, removes the pattern and takes one item.
 */
package com.privavan.goetybossservants.construct;

import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.MiraMonstrosityServant;
import com.privavan.goetybossservants.entity.MiraVariant;
import com.privavan.goetybossservants.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Mira Monstrosity mold: a fill block inside a ring whose block decides
 * which variant is summoned.
 */
public class MiraMonstrosityMold {

    public static boolean isRingBlock(BlockState state, MiraVariant variant) {
        // Every variant other than OBSIDIAN and WARDEN shares the default ring block, so
        // findVariant resolves any of them to the first one in declaration order.
        return switch (variant) {
            case OBSIDIAN -> state.m_60713_(Blocks.f_50080_);
            case WARDEN -> state.m_60713_(Blocks.f_220855_);
            default -> state.m_60713_(Blocks.f_49991_);
        };
    }

    public static boolean isFill(BlockState state) {
        return state.m_60713_(Blocks.f_50288_);
    }

    /** The complete mold at the core, if any, and the variant it builds. */
    @Nullable
    public static MiraVariant findVariant(Level level, BlockPos core) {
        // The fill is the same for every variant, so it is checked once; a missing fill returns
        // null without any ring being examined.
        if (!MonstrosityMoldShape.checkInner(level, core, MiraMonstrosityMold::isFill)) {
            return null;
        }
        // The first variant whose ring predicate holds at every ring location wins.
        for (MiraVariant variant : MiraVariant.values()) {
            if (MonstrosityMoldShape.checkAll(level, core, MonstrosityMoldShape.RING_LOCATIONS,
                    state -> isRingBlock(state, variant))) {
                return variant;
            }
        }
        return null;
    }

    /** Per-player and global caps on living Mira Monstrosities. */
    public static boolean conditionsMet(ServerLevel level, Player player) {
        int owned = 0;
        int total = 0;
        for (ServerLevel lvl : level.m_7654_().m_129785_()) {
            for (Entity entity : lvl.m_8583_()) {
                // Every living Mira Monstrosity counts, whatever its variant; one with a null or
                // different owner id adds to total only.
                if (entity instanceof MiraMonstrosityServant ms && ms.m_6084_()) {
                    if (player.m_20148_().equals(ms.getGoetyOwnerId())) {
                        owned++;
                    }
                    total++;
                }
            }
        }
        // The caps are strict: with a global limit of 3 and three living anywhere, total < 3
        // fails.
        return owned < ServantConfig.MiraMonstrosityPlayerLimit.get()
                && total < ServantConfig.MiraMonstrosityGlobalLimit.get();
    }

    /** Consume the assembly and spawn the built variant's servant. */
    public static void spawnServant(ServerLevel level, BlockPos coreBlockPos, MiraVariant variant,
                                    Player summoner, ItemStack stack) {
        if (ServantConfig.MiraMonstrosityNeedsResearch.get()
                && !SEHelper.hasResearch(summoner, ResearchList.TERMINUS)) {
            summoner.m_5661_(
                    Component.m_237115_("info.goety.research.fail"), true);
            return;
        }
        if (!conditionsMet(level, summoner)) {
            summoner.m_5661_(Component.m_237115_("info.goety.summon.limit"), true);
            return;
        }

        // A null from the entity type's create ends the summon with no message and nothing
        // consumed.
        MiraMonstrosityServant boss = ModRegistry.MIRA_MONSTROSITY.get().m_20615_(level);
        if (boss == null) {
            return;
        }
        // The variant is set before positioning and finalization, and the true owner is set
        // through servant().
        boss.setVariant(variant);
        boss.servant().setTrueOwner(summoner);
        boss.m_7678_(coreBlockPos.m_123341_() + 0.5D, coreBlockPos.m_123342_() + 0.05D, coreBlockPos.m_123343_() + 0.5D,
                summoner.m_146908_() + 180.0F, 0.0F);
        boss.m_6518_(level, level.m_6436_(coreBlockPos),
                MobSpawnType.MOB_SUMMONED, null, null);
        boss.setWandering(false);
        boss.setStaying(false);
        boss.setBoundPos(null);
        // The pattern, the item and the advancement trigger are only touched when the level
        // accepts the entity.
        if (level.m_7967_(boss)) {
            removeBlocks(level, coreBlockPos, variant);
            if (!summoner.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            if (summoner instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.f_10580_.m_68256_(serverPlayer, boss);
            }
        }
    }

    /** Place the variant's ring and the fill blocks around the core. */
    public static void placeMold(Level level, BlockPos core, MiraVariant variant) {
        // This mapping must match isRingBlock, or findVariant would not recognize a placed mold.
        BlockState ring = switch (variant) {
            case OBSIDIAN -> Blocks.f_50080_.m_49966_();
            case WARDEN -> Blocks.f_220855_.m_49966_();
            default -> Blocks.f_49991_.m_49966_();
        };
        MonstrosityMoldShape.place(level, core, ring, Blocks.f_50288_.m_49966_());
    }

    private static void removeBlocks(Level level, BlockPos coreBlockPos, MiraVariant variant) {
        // Only the ring and fill predicates are passed, matching the two-part shape that placeMold
        // builds.
        MonstrosityMoldShape.removeUsedBlocks(level, coreBlockPos,
                state -> isRingBlock(state, variant), MiraMonstrosityMold::isFill);
    }
}
