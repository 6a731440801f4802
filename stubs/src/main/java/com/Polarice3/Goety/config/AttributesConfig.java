// Stand-in for Goety's AttributesConfig: only the members this mod calls; each value answers the default set here.
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class AttributesConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.DoubleValue RedstoneMonstrosityDamageCap = BUILDER.defineInRange("redstoneMonstrosityDamageCap", 20.0D, 0.0D, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue RedstoneMonstrosityHPPercentDamage = BUILDER.defineInRange("redstoneMonstrosityHPPercentDamage", 0.0D, 0.0D, 1.0D);
}
