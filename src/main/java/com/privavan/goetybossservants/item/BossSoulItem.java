package com.privavan.goetybossservants.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * Fire-resistant item that stacks to 16 and has a set rarity, with one extra tooltip line.
 */
public class BossSoulItem extends class_1792{
    public BossSoulItem() {
        super(new class_1792.class_1793().method_7889(16).method_24359().method_7894(class_1814.field_8904));
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        // The parent's lines come first, so the gray info line always ends the tooltip.
        super.method_7851(stack, level, tooltip, flag);
        tooltip.add(class_2561.method_43471("item.goetybossservants.boss_soul.info").method_27692(class_124.field_1080));
    }
}
