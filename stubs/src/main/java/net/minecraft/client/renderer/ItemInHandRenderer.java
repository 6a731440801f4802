// Stand-in for Minecraft 1.20.1's ItemInHandRenderer: only the members this mod calls.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
