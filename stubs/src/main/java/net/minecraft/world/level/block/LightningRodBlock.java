// Stand-in for Minecraft 1.20.1's LightningRodBlock: only the members this mod calls.
package net.minecraft.world.level.block;

public class LightningRodBlock extends Block {
}
