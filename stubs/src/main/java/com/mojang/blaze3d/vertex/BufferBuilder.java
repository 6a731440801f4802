// Stand-in for Minecraft 1.20.1's BufferBuilder: only the members this mod calls.
package com.mojang.blaze3d.vertex;

/**
 * Records nothing, so each vertex call is ignored and the finished buffer is empty, unlike
 * Minecraft's builder.
 */
public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {}

    public RenderedBuffer m_231175_() { return new RenderedBuffer(); }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) { return this; }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }

    @Override
    public VertexConsumer m_7421_(float u, float v) { return this; }

    @Override
    public VertexConsumer m_7122_(int u, int v) { return this; }

    @Override
    public VertexConsumer m_7120_(int u, int v) { return this; }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) { return this; }

    @Override
    public void m_5752_() {}

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {}

    @Override
    public void m_141991_() {}

    public static class RenderedBuffer {
    }
}
