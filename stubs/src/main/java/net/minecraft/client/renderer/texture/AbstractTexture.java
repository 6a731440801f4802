// Stand-in for Minecraft 1.20.1's AbstractTexture: only the members this mod calls.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
