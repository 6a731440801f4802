// Stand-in for Minecraft 1.20.1's EntityBlock: only the members this mod calls.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
