// Stand-in for Minecraft 1.20.1's Slime: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public class Slime extends Mob implements Enemy {
    public int m_33632_() { return 0; }

    public void m_7839_(int arg0, boolean arg1) {}
}
