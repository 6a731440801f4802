// Stand-in for Minecraft 1.20.1's Monster: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public abstract class Monster extends PathfinderMob implements Enemy {
    public static AttributeSupplier.Builder m_33035_() { return null; }
}
