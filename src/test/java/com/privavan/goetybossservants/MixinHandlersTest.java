/*
 * Tests the Lapis buff effects by invoking the mixin handler methods directly through reflection,
 * with the arguments the woven targets would pass. A plain zombie and a zombie given the mod's
 * EFFICIENCY, FORTUNE and UNBREAKING effects are compared through three handlers. One changes a
 * returned enchantment level, one changes the level that ApplyBonusCount uses, and one may cancel
 * item damage. Helper methods build the callback objects and loot contexts each handler expects.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.mixin.ApplyBonusCountMixin;
import com.privavan.goetybossservants.mixin.EnchantmentHelperMixin;
import com.privavan.goetybossservants.mixin.ItemStackMixin;
import com.privavan.goetybossservants.registry.ModEffects;
import host.ModHost;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The mixin handlers that read the Lapis buffs, called as the woven target would call them. */
class MixinHandlersTest {
    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of());
    }

    /**
     * Takes the first declared method with the given name, so no parameter list has to be spelled
     * out, and makes it accessible so a private handler can be invoked; if no method has that
     * name, orElseThrow throws.
     */
    private static Method handler(Class<?> mixin, String name) {
        Method method = java.util.Arrays.stream(mixin.getDeclaredMethods())
                .filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        method.setAccessible(true);
        return method;
    }

    @Test
    void theLapisBuffsRaiseEnchantmentLevelsFortuneAndSaveDurability() throws Exception {
        ServerLevel level = new ServerLevel();
        Zombie plain = EntityType.f_20501_.m_20615_(level);
        Zombie buffed = EntityType.f_20501_.m_20615_(level);
        // The checks below fit a buff that adds amplifier + 1 levels: efficiency with amplifier 1
        // turns 1 into 3, and fortune with amplifier 2 turns 1 into 4.
        buffed.m_7292_(new MobEffectInstance(ModEffects.EFFICIENCY.get(), 200, 1));
        buffed.m_7292_(new MobEffectInstance(ModEffects.FORTUNE.get(), 200, 2));
        buffed.m_7292_(new MobEffectInstance(ModEffects.UNBREAKING.get(), 200, 2));

        // EnchantmentHelper.m_44836_ (enchantment level on an entity), at RETURN.
        Method levels = handler(EnchantmentHelperMixin.class, "goetybossservants$buffLevels");
        // The callback starts at 1, so 3 for the buffed zombie means two levels were added; the
        // plain zombie, and fortune asked for through this handler, stay at 1.
        assertEquals(3, enchantmentLevel(levels, Enchantments.f_44984_, buffed));
        assertEquals(1, enchantmentLevel(levels, Enchantments.f_44984_, plain));
        assertEquals(1, enchantmentLevel(levels, Enchantments.f_44987_, buffed), "fortune goes through loot, not here");

        // ApplyBonusCount.m_7372_, at the store of its enchantment level.
        ApplyBonusCountMixin fortune = new ApplyBonusCountMixin() {};
        Field enchantment = ApplyBonusCountMixin.class.getDeclaredField("f_79899_");
        enchantment.setAccessible(true);
        enchantment.set(fortune, Enchantments.f_44987_);
        Method bonus = handler(ApplyBonusCountMixin.class, "goetybossservants$fortuneBuff");
        // Level 1 goes in and 4 comes out when the buffed zombie is the context's entity; the
        // plain zombie keeps 1.
        assertEquals(4, bonus.invoke(fortune, 1, ItemStack.f_41583_, lootFor(buffed)));
        assertEquals(1, bonus.invoke(fortune, 1, ItemStack.f_41583_, lootFor(plain)));

        // ItemStack.m_41622_ (hurt and break), at HEAD: Unbreaking 3 saves three hits in four.
        Method durability = handler(ItemStackMixin.class, "goetybossservants$unbreakingBuff");
        ItemStackMixin stack = new ItemStackMixin() {};
        int saved = 0;
        // Each of 200 hits is tried on both zombies. The plain one must never cancel, and the
        // buffed one must save more than 100 and fewer than 200, around the 150 a three-in-four
        // chance gives.
        for (int hit = 0; hit < 200; hit++) {
            saved += cancelsDamage(durability, stack, buffed) ? 1 : 0;
            assertFalse(cancelsDamage(durability, stack, plain));
        }
        assertTrue(saved > 100 && saved < 200, "saved " + saved + " of 200");
    }

    /**
     * Builds a cancellable returnable callback preset to 1 and invokes the static handler with it;
     * the result is whatever value the handler left in the callback.
     */
    private static int enchantmentLevel(Method handler, Enchantment enchantment, LivingEntity entity) throws Exception {
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("m_44836_", true, 1);
        handler.invoke(null, enchantment, entity, cir);
        return cir.getReturnValueI();
    }

    /**
     * A loot context on the diamond ore table whose only parameter is the given entity, which is
     * how the handler finds the looter.
     */
    private static LootContext lootFor(LivingEntity entity) {
        return new LootContext(RandomSource.m_216327_(), new ResourceLocation("minecraft:blocks/diamond_ore"),
                Map.of(LootContextParams.f_81455_, entity));
    }

    /**
     * Invokes the handler on the stack instance with an amount of 1 and a break callback that does
     * nothing; a cancelled CallbackInfo means the damage was skipped.
     */
    private static boolean cancelsDamage(Method handler, ItemStackMixin stack, LivingEntity entity) throws Exception {
        CallbackInfo ci = new CallbackInfo("m_41622_", true);
        handler.invoke(stack, 1, entity, (Consumer<LivingEntity>) broken -> {}, ci);
        return ci.isCancelled();
    }
}
