// Stand-in for Minecraft 1.20.1's HoglinBase: only the members this mod calls.
package net.minecraft.world.entity.monster.hoglin;

public interface HoglinBase {
}
