// Stand-in for Minecraft 1.20.1's AbstractGolem: only the members this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;

public abstract class AbstractGolem extends PathfinderMob {
}
