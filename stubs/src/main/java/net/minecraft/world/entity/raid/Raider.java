// Stand-in for Minecraft 1.20.1's Raider: only the members this mod calls.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.monster.Monster;

public abstract class Raider extends Monster {
    public void m_37897_(boolean arg0) {}

    public void m_37851_(Raid arg0) {}
}
