/*
 * A MobEffect subclass that passes its category and color through and adds no behaviour.
 */
package com.privavan.goetybossservants.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BuffEffect extends MobEffect {
    public BuffEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

}
