// Stand-in for Minecraft 1.20.1's Vex: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class Vex extends Monster {
    public Entity m_19749_() { return null; }
}
