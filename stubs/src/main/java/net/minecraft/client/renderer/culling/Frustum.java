// Stand-in for Minecraft 1.20.1's Frustum: only the members this mod calls.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
