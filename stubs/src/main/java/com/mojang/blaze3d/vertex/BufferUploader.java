// Stand-in for Minecraft 1.20.1's BufferUploader: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {}
}
