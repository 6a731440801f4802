// Stand-in for Minecraft 1.20.1's NativeImage: only the members this mod calls.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * Ignores the stream and gives a blank 1×1 image here, while Minecraft decodes the image data.
     */
    public static NativeImage m_85058_(InputStream in) throws IOException { return new NativeImage(1, 1, true); }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    public int m_84985_(int x, int y) { return pixels[x + y * width]; }

    public void m_84988_(int x, int y, int rgba) { pixels[x + y * width] = rgba; }

    @Override
    public void close() {}
}
