/*
 * Defines a stackable epic-rarity item whose constructor fixes its properties with the value 16,
 * and whose tooltip gains one extra gray line built from a key string.
 */
package com.privavan.goetybossservants.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BossSoulItem extends Item{
    public BossSoulItem() {
        super(new Item.Properties().m_41487_(16).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The parent's lines are added first, so the extra line always comes after them.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.goetybossservants.boss_soul.info").m_130940_(ChatFormatting.GRAY));
    }
}
