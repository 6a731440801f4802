// Stand-in for Minecraft 1.20.1's LightTexture: only the members this mod calls.
package net.minecraft.client.renderer;

public class LightTexture {
    public static int m_109883_(int arg0) { return 0; }

    public static int m_109894_(int arg0) { return 0; }

    public static int m_109885_(int arg0, int arg1) { return 0; }
}
