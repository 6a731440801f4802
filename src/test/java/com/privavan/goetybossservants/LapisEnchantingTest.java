package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.menu.LapisEnchantMenu;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Map;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Lapis monstrosity's enchanting menu, opened by its owner's sneaking use. */
class LapisEnchantingTest {
    /** A tool that takes enchantments, as a sword does. */
    private static final Item TOOL = new Item(new Item.Properties().m_41503_(250)) {
        @Override
        public int m_6473_() {
            return 10;
        }
    };

    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of());
    }

    private static Map<Enchantment, Integer> enchantments(ItemStack stack) {
        return EnchantmentHelper.m_44882_(stack.m_41784_().m_128437_("Enchantments", 10));
    }

    @Test
    void theOwnersSneakingUseOpensAMenuThatEnchantsForItsCost() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        ServerPlayer stranger = new ServerPlayer(level);
        level.m_7967_(owner);
        level.m_7967_(stranger);
        MaterialMonstrosity lapis = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.LAPIS).get().m_20615_(level);
        lapis.setTrueOwner(owner);
        level.m_7967_(lapis);
        owner.m_20260_(true);
        stranger.m_20260_(true);

        assertEquals(InteractionResult.PASS, stranger.m_36157_(lapis, InteractionHand.MAIN_HAND));
        assertFalse(stranger.f_36096_ instanceof LapisEnchantMenu);
        assertEquals(InteractionResult.CONSUME, owner.m_36157_(lapis, InteractionHand.MAIN_HAND));
        LapisEnchantMenu menu = assertInstanceOf(LapisEnchantMenu.class, owner.f_36096_);

        ItemStack tool = new ItemStack(TOOL);
        menu.m_38853_(0).m_5852_(tool);
        int cost = menu.f_39446_[2];
        owner.f_36078_ = cost - 1;
        assertFalse(menu.m_6366_(owner, 2));
        assertTrue(enchantments(tool).isEmpty());
        assertEquals(cost - 1, owner.f_36078_);

        owner.f_36078_ = cost;
        assertTrue(menu.m_6366_(owner, 2));
        Map<Enchantment, Integer> applied = enchantments(tool);
        assertFalse(applied.isEmpty());
        applied.forEach((enchantment, lvl) -> assertEquals(enchantment.m_6586_(), lvl, "offered at its maximum level"));
        assertEquals(cost - 3, owner.f_36078_, "the third row spends three levels");
    }
}
