// Stand-in for Minecraft 1.20.1's Fox: only the members this mod calls.
package net.minecraft.world.entity.animal;

public class Fox extends Animal {
}
