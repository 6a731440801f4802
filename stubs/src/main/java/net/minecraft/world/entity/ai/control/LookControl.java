// Stand-in for Minecraft 1.20.1's LookControl: only the members this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    public void m_148051_(Entity arg0) {}

    public void m_24960_(Entity arg0, float arg1, float arg2) {}

    public LookControl(Mob arg0) {
    }

    public void m_24964_(Vec3 arg0) {}
}
