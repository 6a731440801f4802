// Stand-in for Minecraft 1.20.1's CombatRules: only the members this mod calls.
package net.minecraft.world.damagesource;

public class CombatRules {
    public static float m_19272_(float arg0, float arg1, float arg2) { return 0.0F; }
}
