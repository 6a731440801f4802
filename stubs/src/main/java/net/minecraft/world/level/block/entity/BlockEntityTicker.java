// Stand-in for Minecraft 1.20.1's BlockEntityTicker: only the members this mod calls.
package net.minecraft.world.level.block.entity;

public interface BlockEntityTicker<T extends BlockEntity> {
}
