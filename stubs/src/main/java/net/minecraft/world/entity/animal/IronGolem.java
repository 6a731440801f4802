// Stand-in for Minecraft 1.20.1's IronGolem: only the members this mod calls.
package net.minecraft.world.entity.animal;

public class IronGolem extends AbstractGolem {
}
