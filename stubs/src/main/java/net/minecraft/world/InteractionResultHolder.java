// Stand-in for Minecraft 1.20.1's InteractionResultHolder: only the members this mod calls.
package net.minecraft.world;

public class InteractionResultHolder {
}
