// Stand-in for Minecraft 1.20.1's MoveControl: only the members this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    public void m_6849_(double arg0, double arg1, double arg2, double arg3) {}

    public MoveControl(Mob arg0) {
    }

    public double m_25001_() { return 0.0D; }

    public void m_8126_() {}
}
