package com.privavan.goetybossservants.menu;

import com.privavan.goetybossservants.compat.ModCompat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedRandom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/**
 * generates the offered enchantments for {@link LapisEnchantMenu}. The
 * selection follows vanilla's enchanting roll, but the pool holds every
 * applicable non-treasure enchantment at its maximum level.
 */
public final class LapisEnchanting {

    /**
     * bookshelf count fed to the cost roll.
     */
    static final int BOOKSHELF_POWER = 15;

    private LapisEnchanting() {
    }

    /**
     * the enchantments to apply to {@code stack} for {@code cost}. empty
     * when the stack accepts nothing.
     */
    public static List<EnchantmentInstance> select(RandomSource random, ItemStack stack, int cost) {
        List<EnchantmentInstance> result = new ArrayList<>();

        int ev = stack.getEnchantmentValue();
        // Zero or less means nothing can be rolled, and this also keeps the ev / 4 bounds below
        // meaningful.
        if (ev <= 0) return result;

        // Example: cost 30 and ev 10 give 31 plus two draws from 0..2, so 31 to 35.
        int level = cost + 1 + random.m_188503_(ev / 4 + 1) + random.m_188503_(ev / 4 + 1);
        // The spread lies in -0.15..+0.15 and peaks at 0, so a level of 33 ends up between 28 and
        // 38.
        float spread = (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F;
        level = Mth.m_14045_(Math.round(level + level * spread), 1, Integer.MAX_VALUE);

        List<EnchantmentInstance> available = available(stack);
        if (available.isEmpty()) return result;

        // Every pool entry is at max level, so the level only decides how many extra picks happen,
        // not their strength.
        WeightedRandom.m_216822_(random, available).ifPresent(result::add);

        // further enchantments, each roll less likely as the level halves;
        // incompatible ones are removed from the pool first.
        for (; random.m_188503_(50) <= level; level /= 2) {
            EnchantmentHelper.m_44862_(available, Util.m_137509_(result));
            // Stops once every remaining enchantment clashes with one already picked.
            if (available.isEmpty()) break;
            WeightedRandom.m_216822_(random, available).ifPresent(result::add);
        }

        return result;
    }

    /**
     * the pool: every non-treasure enchantment that applies at the table
     * (or, for a book, is allowed on books), at its maximum level.
     */
    public static List<EnchantmentInstance> available(ItemStack stack) {
        boolean book = stack.m_150930_(Items.f_42517_);
        List<EnchantmentInstance> list = new ArrayList<>();

        // Registry order keeps the pool order stable, which seeded picks need in order to repeat.
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if (enchantment.m_6589_()) continue;            // treasure enchantments are never offered

            boolean accepted = enchantment.canApplyAtEnchantingTable(stack)
                    || book && enchantment.isAllowedOnBooks();
            if (accepted) {
                list.add(new EnchantmentInstance(enchantment, maxLevel(enchantment)));
            }
        }

        return list;
    }

    // Apotheosis's max-level hook, resolved once; also looked up when
    // Zenith is loaded.
    @Nullable
    private static final MethodHandle APOTHEOSIS_MAX = findApotheosisMax();

    @Nullable
    private static MethodHandle findApotheosisMax() {
        // The class lookup is only tried when one of the two mod ids is loaded.
        if (!ModCompat.isLoaded("apotheosis") && !ModCompat.isLoaded("zenith")) return null;
        try {
            Class<?> hooks = Class.forName("dev.shadowsoffire.apotheosis.ench.asm.EnchHooks");
            return MethodHandles.publicLookup().findStatic(hooks, "getMaxLevel",
                    MethodType.methodType(int.class, Enchantment.class));
        } catch (Throwable t) {
            return null;   // hook missing: fall back to the enchantment's own max level
        }
    }

    /** the enchantment's max level, clamped to 1..255 — see {@link #available}. */
    public static int maxLevel(Enchantment enchantment) {
        int max = enchantment.m_6586_();
        if (APOTHEOSIS_MAX != null) {
            try {
                // The cast to int is needed for invokeExact to match the handle's type. A failing
                // call keeps the enchantment's own max.
                max = (int) APOTHEOSIS_MAX.invokeExact(enchantment);
            } catch (Throwable t) {
            }
        }
        // The clamp keeps a hook value of 0 or above 255 within 1..255.
        return Mth.m_14045_(max, 1, 255);
    }
}
