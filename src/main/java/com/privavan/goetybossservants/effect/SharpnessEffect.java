/*
 * Replaces the attribute modifier amount with 0.5 per level plus 0.5: amplifier 0 gives 1.0,
 * amplifier 1 gives 1.5, and the modifier's own amount is ignored.
 */
package com.privavan.goetybossservants.effect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class SharpnessEffect extends BuffEffect {
    public SharpnessEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return 0.5D * (amplifier + 1) + 0.5D;
    }
}
