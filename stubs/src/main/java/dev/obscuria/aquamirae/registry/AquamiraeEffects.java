// Stand-in for Aquamirae's AquamiraeEffects: only the members this mod calls.
package dev.obscuria.aquamirae.registry;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AquamiraeEffects {
    private static final MobEffect HEALTH_SHATTER_EFFECT = new MobEffect(MobEffectCategory.HARMFUL, 0) {
    };

    public static final Supplier<MobEffect> HEALTH_SHATTER = () -> HEALTH_SHATTER_EFFECT;
}
