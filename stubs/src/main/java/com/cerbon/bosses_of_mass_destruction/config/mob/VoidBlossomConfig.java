// Stand-in for Bosses of Mass Destruction's VoidBlossomConfig: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.config.mob;

/** Stand-in values, not the host's defaults. */
public class VoidBlossomConfig {
    public double health = 400.0D;
    public double attack = 12.0D;
    public double armor = 8.0D;
    public float idleHealingPerTick = 0.5F;
}
