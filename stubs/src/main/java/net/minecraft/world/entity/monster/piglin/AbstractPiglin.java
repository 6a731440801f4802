// Stand-in for Minecraft 1.20.1's AbstractPiglin: only the members this mod calls.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractPiglin extends Monster {
    public void m_34670_(boolean arg0) {}
}
