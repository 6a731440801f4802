// Stand-in for Minecraft 1.20.1's FluidState: the stand-in level holds no fluids.
package net.minecraft.world.level.material;

public class FluidState {
    public boolean m_76178_() {
        return true;
    }
}
