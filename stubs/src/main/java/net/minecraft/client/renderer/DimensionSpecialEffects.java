// Stand-in for Minecraft 1.20.1's DimensionSpecialEffects: only the members this mod calls.
package net.minecraft.client.renderer;

public class DimensionSpecialEffects {
    public SkyType m_108883_() { return SkyType.NORMAL; }

    public enum SkyType {
        NORMAL
    }
}
