// Stand-in for Minecraft 1.20.1's BlockPatternBuilder: only the members this mod calls.
package net.minecraft.world.level.block.state.pattern;

public class BlockPatternBuilder {
}
