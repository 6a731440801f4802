// Stand-in for Minecraft 1.20.1's Phantom: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.FlyingMob;

public class Phantom extends FlyingMob implements Enemy {
}
