// Stand-in for Bosses of Mass Destruction's LichConfig: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.config.mob;

/** Stand-in values, not the host's defaults. */
public class LichConfig {
    public double health = 400.0D;
    public float idleHealingPerTick = 0.5F;
    public Missile missile = new Missile();
    public Comet comet = new Comet();

    public static class Missile {
        public double damage = 8.0D;
        public String mobEffectId = "minecraft:slowness";
        public int mobEffectDuration = 100;
        public int mobEffectAmplifier = 2;
    }

    public static class Comet {
        public float explosionStrength = 4.0F;
    }
}
