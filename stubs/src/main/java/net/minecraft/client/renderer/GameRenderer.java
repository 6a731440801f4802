// Stand-in for Minecraft 1.20.1's GameRenderer: only the members this mod calls.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance m_172811_() { return null; }

    public static ShaderInstance m_172820_() { return null; }
}
