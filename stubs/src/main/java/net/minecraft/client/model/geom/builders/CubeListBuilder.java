// Stand-in for Minecraft 1.20.1's CubeListBuilder: only the members this mod calls.
package net.minecraft.client.model.geom.builders;

/**
 * Records no cubes and no texture offsets, unlike the game, which builds a cube list.
 */
public class CubeListBuilder {
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { return this; }

    public CubeListBuilder m_171480_() { return this; }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) { return this; }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth,
            CubeDeformation grow) { return this; }
}
