// Stand-in for Goety's MobsConfig: only the members this mod calls; each value answers the default set here.
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The builder is never built or registered, so no config file can change these values, unlike
 * Goety's.
 */
public class MobsConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ServantsMasterImmune = BUILDER.define("servantsMasterImmune", true);
    public static final ForgeConfigSpec.IntValue ServantHealHalt = BUILDER.defineInRange("servantHealHalt", 10, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.BooleanValue ServantRideAutonomous = BUILDER.define("servantRideAutonomous", false);
    public static final ForgeConfigSpec.BooleanValue RedstoneMonstrosityTexture = BUILDER.define("redstoneMonstrosityTexture", false);
    public static final ForgeConfigSpec.BooleanValue OwnerAttackCancel = BUILDER.define("ownerAttackCancel", true);
}
