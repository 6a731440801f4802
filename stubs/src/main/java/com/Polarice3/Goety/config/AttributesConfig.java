// Stand-in for Goety's AttributesConfig: only the members this mod calls.
package com.Polarice3.Goety.config;

public class AttributesConfig {
    public static class RedstoneMonstrosityDamageCap {
    }

    public static class RedstoneMonstrosityHPPercentDamage {
    }
}
